/*
 * Sends one request to the API set in the constructor, with key/value pairs supplied through
 * setParam, and converts the response JSON into a CurrentRegisterInfoModel. It follows the same
 * single-shot pattern as the other tasks in this package: requestIndex sends, requestNext is empty
 * and hasMore returns false.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.CurrentRegisterConfirmActivity;
import com.lanrelor.rubik.registration.model.CurrentRegisterInfoModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CurrentRegisterDoctorScheduleTask extends RequestCallBackAdapter<CurrentRegisterInfoModel>implements ListPagerRequestListener {

	private AppHttpRequest<CurrentRegisterInfoModel> appHttpRequest;

	public CurrentRegisterDoctorScheduleTask(Activity context, Object object) {
		super(context, object);
		this.appHttpRequest = new AppHttpRequest<CurrentRegisterInfoModel>(context, this);
		appHttpRequest.setApiName("GH001005");
	}

	/**
	 * Same role as addParam in the sibling tasks under a different name. Each pair is added to the
	 * one request object and this is returned for chaining.
	 */
	public CurrentRegisterDoctorScheduleTask setParam(String key, String value) {
		this.appHttpRequest.add(key, value);
		return this;
	}

	@Override
	public void requestIndex() {
		// Sends whatever parameters setParam has added so far, so call setParam first.
		this.appHttpRequest.request();
	}

	@Override
	public void requestNext() {
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void result(CurrentRegisterInfoModel detail) {
		CurrentRegisterConfirmActivity target = (CurrentRegisterConfirmActivity) getTarget();
	}

	@Override
	public CurrentRegisterInfoModel parse(JSONObject job) throws AppPaserException {
		// The full response object is handed to the model constructor, and this task adds no key
		// handling of its own.
		return new CurrentRegisterInfoModel(job);
	}
}

/*
 * Sends one request, with parameters from addParam, to the API set in the constructor. It builds a
 * CurrentRegisterSuccessModel from the response and passes it to the target only when the target
 * is a CurrentRegisterSuccessActivity. Other targets get no callback. requestNext is empty and
 * hasMore is false, so the task is single-shot.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.CurrentRegisterSuccessActivity;
import com.lanrelor.rubik.registration.model.CurrentRegisterSuccessModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CurrentRegisterSuccessTask extends RequestCallBackAdapter<CurrentRegisterSuccessModel> implements ListPagerRequestListener {
	private AppHttpRequest<CurrentRegisterSuccessModel> appHttpRequest;

	public CurrentRegisterSuccessTask(Activity context, Object object) {
		super(context, object);
		this.appHttpRequest = new AppHttpRequest<CurrentRegisterSuccessModel>(context, this);
		appHttpRequest.setApiName("GH001010");
	}

	/**
	 * Pairs accumulate on one request object and must be added before requestIndex. Returns this
	 * for chaining.
	 */
	public CurrentRegisterSuccessTask addParam(String key, String value) {
		this.appHttpRequest.add(key, value);
		return this;
	}

	@Override
	public void requestIndex() {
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
	public void result(CurrentRegisterSuccessModel model) {
		// The type check lets the task run with any target. Only a CurrentRegisterSuccessActivity
		// receives the model, and other targets silently skip it.
		if (getTarget() instanceof CurrentRegisterSuccessActivity) {
			CurrentRegisterSuccessActivity t = (CurrentRegisterSuccessActivity) getTarget();
			t.onLoadFinish(model);
		}
	}

	@Override
	public CurrentRegisterSuccessModel parse(JSONObject job) {
		CurrentRegisterSuccessModel model = new CurrentRegisterSuccessModel(job);
		return model;
	}
}

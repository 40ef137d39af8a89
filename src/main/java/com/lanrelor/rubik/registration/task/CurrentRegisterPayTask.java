/*
 * Requests data from the API named in the constructor with parameters from addParam, and turns the
 * response into a CurrentRegisterPayModel. The parsed model goes to one of two screens depending
 * on the target's type. Parameters must be added before requestIndex, and the task never pages.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.CurrentRegisterDetailActivity;
import com.lanrelor.rubik.registration.CurrentRegisterPayActivity;
import com.lanrelor.rubik.registration.model.CurrentRegisterPayModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CurrentRegisterPayTask extends RequestCallBackAdapter<CurrentRegisterPayModel> implements ListPagerRequestListener {
	private AppHttpRequest<CurrentRegisterPayModel> appHttpRequest;

	public CurrentRegisterPayTask(Activity context, Object object) {
		super(context, object);
		this.appHttpRequest = new AppHttpRequest<CurrentRegisterPayModel>(context, this);
		appHttpRequest.setApiName("GH001018");
	}

	/**
	 * Adds one pair to the shared request and returns this. Call it before requestIndex.
	 */
	public CurrentRegisterPayTask addParam(String key, String value) {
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
	public void result(CurrentRegisterPayModel CurrentRegisterPayModel) {
		Object object = getTarget();
		// A CurrentRegisterPayActivity target receives the model through onLoadFinish. Every other
		// target takes the else branch.
		if (object instanceof CurrentRegisterPayActivity) {
			CurrentRegisterPayActivity t = (CurrentRegisterPayActivity) getTarget();
			t.onLoadFinish(CurrentRegisterPayModel);
		} else {
			// The else branch casts unconditionally, so a target that is neither activity type
			// throws ClassCastException. A detail screen receives the same model through
			// onPayCodeGet.
			CurrentRegisterDetailActivity t = (CurrentRegisterDetailActivity) getTarget();
			t.onPayCodeGet(CurrentRegisterPayModel);
		}
	}

	@Override
	public CurrentRegisterPayModel parse(JSONObject job) throws AppPaserException {
		// The whole response object is wrapped. Field extraction happens inside
		// CurrentRegisterPayModel.
		return new CurrentRegisterPayModel(job);
	}
}

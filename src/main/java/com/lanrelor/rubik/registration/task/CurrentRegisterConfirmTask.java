/*
 * Sends one request to the API set in the constructor, using the key/value pairs given to
 * addParam. It wraps the whole response object in a CurrentRegisterConfirmModel and passes it to
 * the target's onLoadFinish. Parameters must be added before requestIndex, and requestNext and
 * hasMore mark the task as single-page.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.CurrentRegisterConfirmActivity;
import com.lanrelor.rubik.registration.model.CurrentRegisterConfirmModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CurrentRegisterConfirmTask extends RequestCallBackAdapter<CurrentRegisterConfirmModel> implements ListPagerRequestListener {

	private AppHttpRequest<CurrentRegisterConfirmModel> appHttpRequest;

	public CurrentRegisterConfirmTask(Activity context, Object object) {
		super(context, object);
		this.appHttpRequest = new AppHttpRequest<CurrentRegisterConfirmModel>(context, this);
		appHttpRequest.setApiName("GH001007");
	}

	/**
	 * 添加参数
	 *
	 * @param key   参数key
	 * @param value 参数值value
	 * @return this
	 */
	public CurrentRegisterConfirmTask addParam(String key, String value) {
		// Pairs accumulate on the one request created in the constructor, so they take effect only
		// if added before requestIndex.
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
	public void result(CurrentRegisterConfirmModel model) {
		// Casts without checking, so the target given to the constructor must be a
		// CurrentRegisterConfirmActivity or this throws ClassCastException.
		CurrentRegisterConfirmActivity t = (CurrentRegisterConfirmActivity) getTarget();
		t.onLoadFinish(model);
	}

	@Override
	public CurrentRegisterConfirmModel parse(JSONObject job) throws AppPaserException {
		// The whole response object goes to the model constructor. Which keys it reads is decided
		// there, not here.
		return new CurrentRegisterConfirmModel(job);
	}
}

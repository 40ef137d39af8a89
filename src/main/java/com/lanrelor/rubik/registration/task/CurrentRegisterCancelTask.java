/*
 * Sends a single request, built from key/value pairs passed to addParam, to the API named in the
 * constructor. It hands the integer from the response's "R" field to the target when the target is
 * a UserRegisterDetailActivity. No loading dialog is managed here. requestIndex sends the request,
 * requestNext does nothing, and hasMore is always false.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CurrentRegisterCancelTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {
	private AppHttpRequest<Integer> appHttpRequest;
	public static final int CANCEL_REGISTER_SUCCESS=1002;
	public CurrentRegisterCancelTask(Activity context, Object object) {
		super(context, object);
		this.appHttpRequest = new AppHttpRequest<Integer>(context, this);
		appHttpRequest.setApiName("GH001020");
	}

	/**
	 * Each call adds one pair to the same request object, so all pairs must be added before
	 * requestIndex. Returns this for chaining.
	 */
	public CurrentRegisterCancelTask addParam(String key, String value) {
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
	public void result(Integer code) {
		// The instanceof check means any other target type gets no callback, and the code is
		// dropped without error.
		Object object = getTarget();
		if (object instanceof UserRegisterDetailActivity) {
			UserRegisterDetailActivity t = (UserRegisterDetailActivity) getTarget();
			t.onLoadFinish(code);
		}
	}

	@Override
	public Integer parse(JSONObject job) throws AppPaserException {
		// optInt returns 0 when "R" is absent or not numeric, so the activity cannot tell a
		// missing code from an explicit 0.
		return job.optInt("R");
	}
}

/*
 * Unbinds a treatment card through API U001011. setParameter adds the card id and the saved token,
 * and it must run before request. The reply body is not read: parse always yields 0, and result
 * passes that 0 to the TreateCardManagerActivity that hosts the task.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class TreateCardUnbindTask extends RequestCallBackAdapter<Integer> {
	private AppHttpRequest<Integer> httpRequest;
	String token = "";

	public TreateCardUnbindTask(Activity activity, Object target) {
		super(activity, target);
		httpRequest = new AppHttpRequest<Integer>(activity, this);
		httpRequest.setApiName("U001011");
		token = AppConfig.getInstance(activity).getDecrypt("TOKEN");
	}

	public void setParameter(String id) {
		httpRequest.add("id", id);
		httpRequest.add("token", SharedSaveUtils.getStringInfo(mActivity, "TOKEN", "T"));
	}

	/**
	 * The host activity is cast, not the target, so this task works only when it is created from a
	 * TreateCardManagerActivity.
	 */
	@Override
	public void result(Integer t) {
		((TreateCardManagerActivity) mActivity).onLoadFinish(t);
	}

	@Override
	public Integer parse(JSONObject obj) throws AppPaserException {
		return 0;
	}

	public void request() {
		httpRequest.request();
	}

}

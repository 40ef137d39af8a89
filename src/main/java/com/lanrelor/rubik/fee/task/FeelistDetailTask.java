/*
 * Fetches one fee detail record from API "ZY001010" and hands it to a FeeDetailActivity. Callers
 * set the record id with setClass and then call requestIndex to send. parse wraps the whole reply
 * object in a FeeSuccessDetailModel, and result passes that model to the target's onLoadFinish.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.FeeDetailActivity;
import com.lanrelor.rubik.fee.model.FeeSuccessDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class FeelistDetailTask extends
		RequestCallBackAdapter<FeeSuccessDetailModel> implements
		ListPagerRequestListener {
	private AppHttpRequest<FeeSuccessDetailModel> appHttpPageRequest;

	public FeelistDetailTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<FeeSuccessDetailModel>(
				activity, this);
		appHttpPageRequest.setApiName("ZY001010");
	}

	/**
	 * Adds the "id" parameter and returns this for chaining; call it before requestIndex, because
	 * the request goes out with whatever parameters were added by then.
	 */
	public FeelistDetailTask setClass(int i) {
		appHttpPageRequest.add("id", i);
		return this;
	}

	@Override
	public int getSuccess() {
		return 0;
	}

	@Override
	public int getError() {
		return -1;
	}

	@Override
	public void requestIndex() {
		appHttpPageRequest.request();
	}

	@Override
	public void requestNext() {
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	/**
	 * The target given to the constructor must be a FeeDetailActivity, or this cast throws
	 * ClassCastException.
	 */
	@Override
	public void result(FeeSuccessDetailModel t) {
		FeeDetailActivity activity = (FeeDetailActivity) getTarget();
		activity.onLoadFinish(t);
	}

	@Override
	public FeeSuccessDetailModel parse(JSONObject resObj)
			throws AppPaserException {
		FeeSuccessDetailModel dataList = new FeeSuccessDetailModel(resObj);
		return dataList;
	}

}

/*
 * Sends one request carrying type, content_id, accept_id, news_id and a fixed flag, then builds a
 * DoctorRemindModel from the response and passes it to a DoctorRemindActivity. requestIndex and
 * requestNext send the same request, and hasMore is always false, so nothing is paged.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.DoctorRemindActivity;
import com.lanrelor.rubik.healthrecords.model.DoctorRemindModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

//提醒

public class DoctorRemindTask extends RequestCallBackAdapter<DoctorRemindModel> implements ListPagerRequestListener {
	private AppHttpRequest<DoctorRemindModel> appHttpRequest;

	public DoctorRemindTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<DoctorRemindModel>(activity, this);
		appHttpRequest.setApiName("HT001011");
	}

	/**
	 * accept_id comes before news_id here, the reverse of DoctorReTask. Both are long, so swapped
	 * arguments still compile.
	 */
	public DoctorRemindTask setParams(String type,long content_id,long accept_id, long news_id) {
		appHttpRequest.add("type", type);
		appHttpRequest.add("content_id", content_id);
		appHttpRequest.add("accept_id", accept_id);
		appHttpRequest.add("news_id", news_id);
		// flag is always the string "2", the same value DoctorReTask sends.
		appHttpRequest.add("flag", "2");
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
		appHttpRequest.request();
	}

	@Override
	public void requestNext() {
		appHttpRequest.request();
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void result(DoctorRemindModel item) {
		// The target must be a DoctorRemindActivity, or the cast fails.
		DoctorRemindActivity activity = (DoctorRemindActivity) getTarget();
		activity.onLoadFinish(item);
	}

	@Override
	public DoctorRemindModel parse(JSONObject json) throws AppPaserException {
		// The model is built from the whole response object rather than from an obj field.
		DoctorRemindModel model = new DoctorRemindModel(json);
		return model;
	}
}

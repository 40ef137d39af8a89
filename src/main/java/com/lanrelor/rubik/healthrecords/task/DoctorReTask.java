/*
 * Fetches a single detail object from the api.operation.appiontment.detail.new API and passes it
 * to a DoctorReActivity. setParams adds type, content_id, news_id, accept_id and a fixed flag.
 * requestIndex and requestNext send the same request, and hasMore is always false. parse reads the
 * obj field and wraps it in a DoctorRegisterModel.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.DoctorReActivity;
import com.lanrelor.rubik.healthrecords.model.DoctorRegisterModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

//预约详情

public class DoctorReTask extends RequestCallBackAdapter<DoctorRegisterModel> implements ListPagerRequestListener {
	private AppHttpRequest<DoctorRegisterModel> appHttpRequest;

	public DoctorReTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<DoctorRegisterModel>(activity, this);
		appHttpRequest.setApiName("api.operation.appiontment.detail.new");
	}

	/**
	 * The order here is news_id before accept_id, while DoctorRemindTask takes accept_id first.
	 * Both are long, so swapped arguments still compile.
	 */
	public DoctorReTask setParams(String type, long content_id, long news_id, long accept_id) {
		appHttpRequest.add("type", type);
		appHttpRequest.add("content_id", content_id);
		appHttpRequest.add("news_id", news_id);
		appHttpRequest.add("accept_id", accept_id);
		// flag is fixed at the string "2" for every request this task builds.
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
	public void result(DoctorRegisterModel item) {
		DoctorReActivity activity = (DoctorReActivity) getTarget();
		activity.onLoadFinish(item);
	}

	@Override
	public DoctorRegisterModel parse(JSONObject json) throws AppPaserException {
		// A missing or non-object obj field gives null, which is passed unchanged to the
		// DoctorRegisterModel constructor.
		JSONObject ob = json.optJSONObject("obj");
		DoctorRegisterModel model = new DoctorRegisterModel(ob);
		return model;
	}
}

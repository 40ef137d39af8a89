/*
 * Fetches a single detail object from the api.operation.bed.detail.new API and passes it to a
 * DoctorBedActivity. setParams adds type and content_id. requestIndex and requestNext send the
 * same request, and hasMore is always false. parse reads the response's obj field and wraps it in
 * a DoctorBedModel.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity;
import com.lanrelor.rubik.healthrecords.model.DoctorBedModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

//床位

public class DoctorBedTask extends RequestCallBackAdapter<DoctorBedModel> implements ListPagerRequestListener {
	private AppHttpRequest<DoctorBedModel> appHttpRequest;

	public DoctorBedTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<DoctorBedModel>(activity, this);
		appHttpRequest.setApiName("api.operation.bed.detail.new");
	}

	public DoctorBedTask setParams(String type, long content_id) {
		appHttpRequest.add("type", type);
		appHttpRequest.add("content_id", content_id);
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
	public void result(DoctorBedModel item) {
		// The target must be a DoctorBedActivity, or the cast fails.
		DoctorBedActivity activity = (DoctorBedActivity) getTarget();
		activity.onLoadFinish(item);
	}

	@Override
	public DoctorBedModel parse(JSONObject json) throws AppPaserException {
		// optJSONObject returns null when obj is missing or is not an object. That null goes
		// straight into the constructor, so DoctorBedModel decides how to handle it.
		JSONObject ob = json.optJSONObject("obj");
		DoctorBedModel model = new DoctorBedModel(ob);
		return model;
	}
}

/*
 * Fetches a single detail object from the api.check.record.detail.new API and passes it to a
 * DoctorBillingActivity. setParams adds type, content_id and check_name. requestIndex and
 * requestNext send the same request, and hasMore is always false. parse reads the response's obj
 * field and wraps it in a DoctorBillingModel.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity;
import com.lanrelor.rubik.healthrecords.model.DoctorBillingModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

//检验

public class DoctorBillingTask extends RequestCallBackAdapter<DoctorBillingModel> implements ListPagerRequestListener {
	private AppHttpRequest<DoctorBillingModel> appHttpRequest;

	public DoctorBillingTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<DoctorBillingModel>(activity, this);
		appHttpRequest.setApiName("api.check.record.detail.new");
	}

	/**
	 * check_name is sent in addition to the type and content_id pair that DoctorBedTask also uses.
	 */
	public DoctorBillingTask setParams(String type, long content_id, String check_name) {
		appHttpRequest.add("type", type);
		appHttpRequest.add("content_id", content_id);
		appHttpRequest.add("check_name", check_name);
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
	public void result(DoctorBillingModel item) {
		// The target must be a DoctorBillingActivity, or the cast fails.
		DoctorBillingActivity activity = (DoctorBillingActivity) getTarget();
		activity.onLoadFinish(item);
	}

	@Override
	public DoctorBillingModel parse(JSONObject json) throws AppPaserException {
		// A missing or non-object obj field gives null, which is passed unchanged to the
		// DoctorBillingModel constructor.
		JSONObject ob = json.optJSONObject("obj");
		DoctorBillingModel model = new DoctorBillingModel(ob);
		return model;
	}
}

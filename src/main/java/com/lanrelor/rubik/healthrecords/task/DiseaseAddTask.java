/*
 * Submits a new disease record as a single request and shows a loading dialog while it runs.
 * setParams adds time, name, detail and type. requestIndex sends the request and shows the dialog.
 * getSuccess and getError each dismiss the dialog before returning 0 or -1, so the dialog's
 * lifetime is tied to whichever of them gets called. The response's ret_info string goes to a
 * HealthDiseaseAddActivity target.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;
import android.app.Dialog;

import com.lanrelor.rubik.healthrecords.DialogHelper;
import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 患者服务卡-添加疾病信息
 * 
 * 
 */
public class DiseaseAddTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
	private AppHttpRequest<String> appHttpPageRequest;
	/**
	 * Created once in the constructor, so each task instance owns exactly one dialog.
	 */
	private Dialog loading;

	public DiseaseAddTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<String>(activity, this);
		appHttpPageRequest.setApiName("HT003001");
		loading = DialogHelper.loadingDialog(activity);
	}

	public DiseaseAddTask setParams(String time, String name, String detail, String type) {
		appHttpPageRequest.add("time", time);
		appHttpPageRequest.add("name", name);
		appHttpPageRequest.add("detail", detail);
		appHttpPageRequest.add("type", type);
		return this;
	}

	@Override
	public int getSuccess() {
		// Dismissing here and in getError closes the dialog whichever outcome code is read.
		loading.dismiss();
		return 0;
	}

	@Override
	public int getError() {
		loading.dismiss();
		return -1;
	}

	@Override
	public void requestIndex() {
		appHttpPageRequest.request();
		// Unlike requestIndex, requestNext sends the same request without showing the dialog.
		loading.show();
	}

	@Override
	public void requestNext() {
		appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void result(String item) {
		// The target must be a HealthDiseaseAddActivity, or the cast fails.
		HealthDiseaseAddActivity activity = (HealthDiseaseAddActivity) getTarget();
		activity.onLoadFinish(item);
	}

	@Override
	public String parse(JSONObject json) throws AppPaserException {
		return json.optString("ret_info");
	}
}

/*
 * Edits an existing disease record through a file-capable request, although setParams attaches no
 * file. A loading dialog is created in the constructor and is dismissed in both getSuccess and
 * getError. requestIndex and requestNext issue the same single request, and hasMore is always
 * false. The ret_info string goes to the same HealthDiseaseAddActivity type that DiseaseAddTask
 * reports to.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;
import android.app.Dialog;

import com.lanrelor.rubik.healthrecords.DialogHelper;
import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 患者服务卡-修改疾病信息
 * 
 * 
 */
public class DiseaseModifyTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
	private AppHttpFileRequest<String> appHttpRequest;
	private Dialog loading;

	public DiseaseModifyTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpFileRequest<String>(activity, this);
		appHttpRequest.setApiName("HT003019");
		loading = DialogHelper.loadingDialog(activity);
	}

	/**
	 * The long id is sent alongside the three string fields, each as given. The method returns
	 * this for chaining.
	 */
	public DiseaseModifyTask setParams(long id, String time, String name, String detail) {
		appHttpRequest.add("id", id);
		appHttpRequest.add("time", time);
		appHttpRequest.add("name", name);
		appHttpRequest.add("detail", detail);
		return this;
	}

	@Override
	public int getSuccess() {
		// Dismissed in both outcome methods, so either code closes the dialog.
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
	public void result(String item) {
		HealthDiseaseAddActivity activity = (HealthDiseaseAddActivity) getTarget();
		// Reports through onLoadModifyFinish, whereas DiseaseAddTask reports to this activity type
		// through onLoadFinish.
		activity.onLoadModifyFinish(item);
	}

	@Override
	public String parse(JSONObject json) throws AppPaserException {
		return json.optString("ret_info");
	}
}

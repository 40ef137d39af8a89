/*
 * Deletes one disease record by id with a single request. requestIndex and requestNext send the
 * same request, and hasMore is always false. parse reduces the response to its ret_info string,
 * but result ignores it, so no screen is notified through this task.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 患者服务卡-删除疾病信息
 * 
 * 
 */
public class DiseaseDelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
	private AppHttpRequest<String> appHttpRequest;

	public DiseaseDelTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpRequest<String>(activity, this);
		appHttpRequest.setApiName("HT003015");
	}

	/**
	 * The id is the only parameter. The method returns this so construction, parameters and the
	 * request call can be chained.
	 */
	public DiseaseDelTask setParams(long id) {
		appHttpRequest.add("id", id);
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
	public void result(String item) {
	}

	@Override
	public String parse(JSONObject json) throws AppPaserException {
		return json.optString("ret_info");
	}

}

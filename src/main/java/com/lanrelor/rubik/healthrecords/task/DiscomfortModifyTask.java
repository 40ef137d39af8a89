/*
 * Sends one edit request for a discomfort record through a file-capable HTTP request and returns
 * the server's ret_info string to the calling screen. The caller builds the task, fills it with
 * setParams, then starts it with requestIndex or requestNext, which both issue the same single
 * request. hasMore is always false, so nothing is paged. parse reduces the response JSON to a
 * string, and result passes it to the target, which must be a HealthDiscomfortAddActivity.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 患者服务卡-修改不适信息
 * 
 */
public class DiscomfortModifyTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
	private AppHttpFileRequest<String> appHttpRequest;

	public DiscomfortModifyTask(Activity activity, Object target) {
		super(activity, target);
		appHttpRequest = new AppHttpFileRequest<String>(activity, this);
		appHttpRequest.setApiName("HT003021");
	}

	/**
	 * The file is attached only when it is non-null, so an edit can be sent without one. The list
	 * array is added as given, and the method returns this so calls can be chained.
	 */
	public DiscomfortModifyTask setParams(long id, String time, String detail,File file,JSONArray list) {
		appHttpRequest.add("id", id);
		appHttpRequest.add("time", time);
		appHttpRequest.add("detail", detail);
		if(file!=null){
			appHttpRequest.addFile(file);
		}
		appHttpRequest.add("list", list);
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
		// The cast throws ClassCastException if the constructor's target was of any other type.
		HealthDiscomfortAddActivity activity = (HealthDiscomfortAddActivity) getTarget();
		activity.onLoadModifyFinish(item);
	}

	@Override
	public String parse(JSONObject json) throws AppPaserException {
		// optString returns an empty string instead of throwing when ret_info is missing.
		return json.optString("ret_info");
	}
}

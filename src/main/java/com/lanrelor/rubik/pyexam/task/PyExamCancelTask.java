/*
 * Sends a cancel request carrying a name and a registration id, and on reply tells the
 * registration-success screen it has finished. Callers construct the task, add parameters with
 * setClass, then call requestIndex. The HTTP helper holds this object as its callback and passes
 * the reply through parse and then result.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;

import com.lanrelor.rubik.pyexam.ui.pyExamRegisterSuccessActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PyExamCancelTask extends RequestCallBackAdapter<Integer> implements
		ListPagerRequestListener {


	private AppHttpRequest<Integer> appHttpPageRequest;

	public PyExamCancelTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<Integer>(activity, this);
		appHttpPageRequest.setApiName("TJ001003");
	}

	public PyExamCancelTask setClass(String name,String reg_id) {
		appHttpPageRequest.add("name", name);
		appHttpPageRequest.add("reg_id", reg_id);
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


	@Override
	public void result(Integer t) {
		// The target must be a pyExamRegisterSuccessActivity or this cast throws; the parsed id is
		// ignored.
		pyExamRegisterSuccessActivity a = (pyExamRegisterSuccessActivity) getTarget();
		a.oncancelFinish();
	}

	@Override
	public Integer parse(JSONObject obj) throws AppPaserException {

		// optInt gives 0 when "id" is missing.
		return obj.optInt("id");
	}

}

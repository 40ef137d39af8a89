/*
 * Fetches one record's detail by its integer id and delivers the parsed model to the
 * registration-success screen. setClass adds the id before requestIndex fires the single request.
 * parse wraps the reply's whole JSON object in a PySucccessDetailModel, and result passes that
 * model to onLoadFinish.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;

import com.lanrelor.rubik.pyexam.model.PySucccessDetailModel;
import com.lanrelor.rubik.pyexam.ui.pyExamRegisterSuccessActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PyExamDetailTask extends RequestCallBackAdapter<PySucccessDetailModel> implements
		ListPagerRequestListener {


	private AppHttpRequest<PySucccessDetailModel> appHttpPageRequest;

	public PyExamDetailTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<PySucccessDetailModel>(activity, this);
		appHttpPageRequest.setApiName("TJ001007");
	}

	public PyExamDetailTask setClass(int id) {
		appHttpPageRequest.add("id", id);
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

	/**
	 * hasMore returns false and this does nothing, so the one request from requestIndex is the
	 * only page.
	 */
	@Override
	public void requestNext() {
	}

	@Override
	public boolean hasMore() {
		return false;
	}


	@Override
	public void result(PySucccessDetailModel t) {
		// This cast throws unless the constructor's target was a pyExamRegisterSuccessActivity.
		pyExamRegisterSuccessActivity a = (pyExamRegisterSuccessActivity) getTarget();
		a.onLoadFinish(t);
	}

	@Override
	public PySucccessDetailModel parse(JSONObject obj) throws AppPaserException {

		return new PySucccessDetailModel(obj);
	}

}

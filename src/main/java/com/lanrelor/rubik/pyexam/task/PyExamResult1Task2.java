/*
 * Queries a total result by name and source code and delivers it to the second search fragment.
 * The caller chains setClass and requestIndex. parse hands the reply object whole to the
 * PyExamResultTotalModel constructor, and result forwards that model to
 * PyExamSearchFragment2.onLoadFinish. It mirrors PyExamResult1Task, differing only in API name,
 * model and target type.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;
import android.app.Dialog;

import com.lanrelor.rubik.pyexam.model.PyExamResultTotalModel;
import com.lanrelor.rubik.pyexam.ui.PyExamSearchFragment2;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PyExamResult1Task2 extends RequestCallBackAdapter<PyExamResultTotalModel> implements
		ListPagerRequestListener {
	Dialog loadingDialog;

	private AppHttpRequest<PyExamResultTotalModel> appHttpPageRequest;

	public PyExamResult1Task2(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<PyExamResultTotalModel>(activity, this);
		appHttpPageRequest.setApiName("TJ001005");
	}

	/**
	 * Both values must be set before requestIndex; code travels under the "source" key.
	 */
	public PyExamResult1Task2 setClass(String name, String code) {
		appHttpPageRequest.add("name", name);
		appHttpPageRequest.add("source", code);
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
	public void result(PyExamResultTotalModel t) {
		// Throws ClassCastException unless the target is a PyExamSearchFragment2.
		PyExamSearchFragment2 a = (PyExamSearchFragment2) getTarget();
		a.onLoadFinish(t);
	}

	@Override
	public PyExamResultTotalModel parse(JSONObject obj) throws AppPaserException {
		return new PyExamResultTotalModel(obj);

	}

}

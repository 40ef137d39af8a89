/*
 * Looks up results for a name and a code and shows them on the search fragment. setClass puts both
 * values on the request and requestIndex sends it. parse wraps the whole reply in a
 * PySucccessResult1lModel, and result passes it to PyExamSearchFragment.onLoadFinish.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;
import android.app.Dialog;

import com.lanrelor.rubik.pyexam.model.PySucccessResult1lModel;
import com.lanrelor.rubik.pyexam.ui.PyExamSearchFragment;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PyExamResult1Task extends RequestCallBackAdapter<PySucccessResult1lModel> implements
		ListPagerRequestListener {
	Dialog loadingDialog;

	private AppHttpRequest<PySucccessResult1lModel> appHttpPageRequest;

	public PyExamResult1Task(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<PySucccessResult1lModel>(activity, this);
		appHttpPageRequest.setApiName("TJ001004");
	}

	/**
	 * The second argument is sent under the key "source", not "code"; call this before
	 * requestIndex so both values go with the request.
	 */
	public PyExamResult1Task setClass(String name, String code) {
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
	public void result(PySucccessResult1lModel t) {
		// The target must be a PyExamSearchFragment; any other object makes this cast throw.
		PyExamSearchFragment a = (PyExamSearchFragment) getTarget();
		a.onLoadFinish(t);
	}

	@Override
	public PySucccessResult1lModel parse(JSONObject obj) throws AppPaserException {
		return new PySucccessResult1lModel(obj);

	}

}

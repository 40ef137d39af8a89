/*
 * Submits a registration form of seven fields (id card, name, sex, exam id, marriage flag, phone,
 * exam date) and reports the id in the reply to the submit screen. Callers fill the form through
 * setClass, then call requestIndex. parse reads "id" from the reply, and result hands it to
 * pyExamRegisterSubmitActivity.onLoadFinish.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;

import com.lanrelor.rubik.pyexam.ui.pyExamRegisterSubmitActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PyExamSubmitTask extends RequestCallBackAdapter<Integer> implements
		ListPagerRequestListener {


	private AppHttpRequest<Integer> appHttpPageRequest;

	public PyExamSubmitTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<Integer>(activity, this);
		appHttpPageRequest.setApiName("TJ001002");
	}

	/**
	 * Each argument is added as a string under a key matching its parameter name, and all must be
	 * set before requestIndex.
	 */
	public PyExamSubmitTask setClass(String id_card,String name,
			String sex, String exam_id, String is_marriage, String phone,
			String exam_date) {
		appHttpPageRequest.add("id_card", id_card);
		appHttpPageRequest.add("name", name);
		appHttpPageRequest.add("sex", sex);
		appHttpPageRequest.add("exam_id", exam_id);
		appHttpPageRequest.add("is_marriage", is_marriage);
		appHttpPageRequest.add("phone", phone);
		appHttpPageRequest.add("exam_date", exam_date);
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
		pyExamRegisterSubmitActivity a = (pyExamRegisterSubmitActivity) getTarget();
		a.onLoadFinish(t);
	}

	@Override
	public Integer parse(JSONObject obj) throws AppPaserException {

		// optInt gives 0 when "id" is absent, so the screen receives 0 rather than a parse error.
		return obj.optInt("id");
	}

}

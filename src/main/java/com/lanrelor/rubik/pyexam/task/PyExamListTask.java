/*
 * Requests a list filtered by a sex value and hands the parsed items to the registration menu
 * screen. setClass supplies the filter and requestIndex sends the request once. parse turns the
 * reply's "list" array into PyExamListModel objects through ParseUtil, and result delivers them to
 * pyExamRegisterMenuActivity.onLoadFinish.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;

import com.lanrelor.rubik.pyexam.model.PyExamListModel;
import com.lanrelor.rubik.pyexam.ui.pyExamRegisterMenuActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class PyExamListTask extends RequestCallBackAdapter<ArrayList<PyExamListModel>> implements
		ListPagerRequestListener {


	private AppHttpRequest<ArrayList<PyExamListModel>> appHttpPageRequest;

	public PyExamListTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<ArrayList<PyExamListModel>>(activity, this);
		appHttpPageRequest.setApiName("TJ001001");
	}

	public PyExamListTask setClass(String sex) {
		appHttpPageRequest.add("sex", sex);
		return this;
	}

	/**
	 * Fixed status codes for the base adapter, 0 for success and -1 for error, matching the other
	 * tasks.
	 */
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
	public void result(ArrayList<PyExamListModel> t) {
		pyExamRegisterMenuActivity activity = (pyExamRegisterMenuActivity) getTarget();
		activity.onLoadFinish(t);
	}

	@Override
	public ArrayList<PyExamListModel> parse(JSONObject obj) throws AppPaserException {
		// A fresh list is built on each parse, so a later reply never appends to an earlier list.
		ArrayList<PyExamListModel> mData = new ArrayList<PyExamListModel>();
		ParseUtil.parseList(mData, obj.optJSONArray("list"),
				PyExamListModel.class);
		return mData;
	}

}

/*
 * Retrieves a list for an ID card number and shows it on PyExamSuccessHistoryFragment. setParamter
 * adds the number under "id_card" and requestIndex sends the single request. parse converts the
 * reply's "list" array into PyListItemModel objects via ParseUtil, and result passes that list to
 * the fragment's onLoadFinish. Unlike the other tasks, its parameter setter is named setParamter.
 */
package com.lanrelor.rubik.pyexam.task;

import android.app.Activity;

import com.lanrelor.rubik.pyexam.model.PyListItemModel;
import com.lanrelor.rubik.pyexam.ui.PyExamSuccessHistoryFragment;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class PyExamSuccListTask extends
		RequestCallBackAdapter<ArrayList<PyListItemModel>> implements
		ListPagerRequestListener {

	private AppHttpRequest<ArrayList<PyListItemModel>> appHttpPageRequest;

	public PyExamSuccListTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<ArrayList<PyListItemModel>>(
				activity, this);
		appHttpPageRequest.setApiName("TJ001006");
	}

	/**
	 * Must be called before requestIndex; returns this so the two calls can be chained.
	 */
	public PyExamSuccListTask setParamter(String idcard) {
		appHttpPageRequest.add("id_card", idcard);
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

	/**
	 * With false here and an empty requestNext, there is no second page to load after
	 * requestIndex.
	 */
	@Override
	public boolean hasMore() {
		return false;
	}


	@Override
	public void result(ArrayList<PyListItemModel> t) {
		PyExamSuccessHistoryFragment activity = (PyExamSuccessHistoryFragment) getTarget();
		activity.onLoadFinish(t);
	}

	@Override
	public ArrayList<PyListItemModel> parse(JSONObject obj)
			throws AppPaserException {
		ArrayList<PyListItemModel> mData = new ArrayList<PyListItemModel>();
		ParseUtil.parseList(mData, obj.optJSONArray("list"),
				PyListItemModel.class);
		return mData;
	}
}

/*
 * Requests the unpaid clinic fee list from API "ZY001020" and delivers it to a
 * ClinicFeeUnpaidListActivity. Callers chain addParam calls to set string parameters, then call
 * requestIndex. parse turns each element of the reply's "list" array into a
 * ListItemClinicFeeUnpaidModel, and result passes the finished list to the target's onLoadFinish.
 * The whole list comes from one request.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.ClinicFeeUnpaidListActivity;
import com.lanrelor.rubik.fee.model.ListItemClinicFeeUnpaidModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ListClinicFeeUnpaidTask extends
		RequestCallBackAdapter<ArrayList<ListItemClinicFeeUnpaidModel>>
		implements ListPagerRequestListener {
	private AppHttpRequest<ArrayList<ListItemClinicFeeUnpaidModel>> appHttpPageRequest;

	public ListClinicFeeUnpaidTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<ArrayList<ListItemClinicFeeUnpaidModel>>(
				activity, this);
		appHttpPageRequest.setApiName("ZY001020");
	}

	/**
	 * Returns this so several parameters can be chained before requestIndex sends them.
	 */
	public ListClinicFeeUnpaidTask addParam(String k, String v) {
		appHttpPageRequest.add(k, v);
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
	public void result(ArrayList<ListItemClinicFeeUnpaidModel> t) {
		// The constructor's target must be a ClinicFeeUnpaidListActivity for this cast to succeed.
		ClinicFeeUnpaidListActivity activity = (ClinicFeeUnpaidListActivity) getTarget();
		activity.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemClinicFeeUnpaidModel> parse(JSONObject resObj)
			throws AppPaserException {
		ArrayList<ListItemClinicFeeUnpaidModel> dataList = new ArrayList<ListItemClinicFeeUnpaidModel>();
		// The reply must carry a "list" array. Elements are converted in order, so a three-element
		// array gives a three-item list with indexes 0 to 2.
		JSONArray ja = resObj.optJSONArray("list");
		for (int i = 0; i < ja.length(); i++) {
			dataList.add(new ListItemClinicFeeUnpaidModel(ja.optJSONObject(i)));
		}
		return dataList;
	}

}

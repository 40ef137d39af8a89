/*
 * Sends one ZY001019 request with the parameters added through addParam. It parses the "list"
 * array of the reply into ListItemClinicFeePaidModel items for a ClinicFeePaidListActivity target.
 * It still fills the pager interface: requestIndex sends the single request, requestNext does
 * nothing and hasMore returns false.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.ClinicFeePaidListActivity;
import com.lanrelor.rubik.fee.model.ListItemClinicFeePaidModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 获取已缴费列表：one patient's paid clinic fees between two dates via "ZY001019", in one response.
 */
public class ListClinicFeePaidTask extends
		RequestCallBackAdapter<ArrayList<ListItemClinicFeePaidModel>>
		implements ListPagerRequestListener {
	/**
	 * A single AppHttpRequest, so the task keeps no page position between calls.
	 */
	private AppHttpRequest<ArrayList<ListItemClinicFeePaidModel>> appHttpPageRequest;

	public ListClinicFeePaidTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<ArrayList<ListItemClinicFeePaidModel>>(
				activity, this);
		appHttpPageRequest.setApiName("ZY001019");
	}

	/**
	 * Chainable; each call adds one key/value to the request, as ClinicFeePaidListActivity does
	 * for patient_id, start_date and end_date.
	 */
	public ListClinicFeePaidTask addParam(String k, String v) {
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
		// With the whole result in one reply, there is never another page to ask for.
		return false;
	}

	@Override
	public void result(ArrayList<ListItemClinicFeePaidModel> t) {
		// The cast ties this task to ClinicFeePaidListActivity targets; any other target throws
		// ClassCastException here.
		ClinicFeePaidListActivity activity = (ClinicFeePaidListActivity) getTarget();
		activity.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemClinicFeePaidModel> parse(JSONObject resObj)
			throws AppPaserException {
		ArrayList<ListItemClinicFeePaidModel> dataList = new ArrayList<ListItemClinicFeePaidModel>();
		ParseUtil.parseList(dataList, resObj.optJSONArray("list"), ListItemClinicFeePaidModel.class);
		return dataList;
	}

}

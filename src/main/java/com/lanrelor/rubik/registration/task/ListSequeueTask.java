/*
 * Loads a paged list of sequence-number models from the "G002012" API for a
 * SequenceNumListActivity. Parameters go onto the wrapped AppHttpPageRequest through the chainable
 * setParam. requestIndex starts the first page, and requestNext continues from the position that
 * request remembers. parse converts the response's "list" array, and result passes the list to the
 * activity.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.SequenceNumListActivity;
import com.lanrelor.rubik.registration.model.SequenceNumModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListSequeueTask extends RequestCallBackAdapter<ArrayList<SequenceNumModel>> implements
		ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<SequenceNumModel>> appHttpPageRequest;

	public ListSequeueTask(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<SequenceNumModel>>(
				context, this);
		appHttpPageRequest.setApiName("G002012");
	}

	/**
	 * Chainable. The pair stays on the request for every later page.
	 */
	public ListSequeueTask setParam(String key, String value) {
		appHttpPageRequest.add(key, value);
		return this;
	}

	@Override
	public int getSuccess() {
		return 0;
	}

	public int getError() {
		return -1;
	}

	public void requestIndex() {
		appHttpPageRequest.requestInit();
	}

	public void requestNext() {
		appHttpPageRequest.request();
	}

	public boolean hasMore() {
		return appHttpPageRequest.isEnd();
	}

	@Override
	public void result(ArrayList<SequenceNumModel> obj) {
		// The cast is only checked at runtime, so any other target type raises ClassCastException.
		SequenceNumListActivity activity = (SequenceNumListActivity) this
				.getTarget();
		activity.onLoadFinish(obj);
	}

	@Override
	public ArrayList<SequenceNumModel> parse(JSONObject data)
			throws AppPaserException {
		// optJSONArray returns null rather than throwing when "list" is missing.
		JSONArray list = data.optJSONArray("list");
		ArrayList<SequenceNumModel> datas = new ArrayList<SequenceNumModel>();
		ParseUtil.parseList(datas, list, SequenceNumModel.class);
		return datas;
	}
}

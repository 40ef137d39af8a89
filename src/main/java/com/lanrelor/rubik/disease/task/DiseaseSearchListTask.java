/*
 * Wraps a paged request to API Z001003 that searches diseases by the keyword set through
 * setParams. requestIndex calls the pager's requestInit and requestNext its request. Each
 * response's "list" array is parsed into ListItemDiseaseModel items and passed to the target's
 * onLoadFinish. The target given to the constructor must be a DiseaseSearchFragment, because
 * result casts it.
 */
package com.lanrelor.rubik.disease.task;

import android.app.Activity;

import com.lanrelor.rubik.disease.activity.search.DiseaseSearchFragment;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages the diseases whose name holds the typed keyword (Z001003).
 */
public class DiseaseSearchListTask extends RequestCallBackAdapter<ArrayList<ListItemDiseaseModel>> implements ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<ListItemDiseaseModel>> appHttpPageRequest;

	public DiseaseSearchListTask(Activity context, Object target) {
		super(context, target);
		// Built once with this task as its callback, so every page it fetches comes back through
		// parse and result.
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDiseaseModel>>(context, this);
		appHttpPageRequest.setApiName("Z001003");
	}

	/**
	 * Call before requestIndex so the keyword is among the request's parameters; returns this for
	 * chaining.
	 */
	public DiseaseSearchListTask setParams(String keyword) {
		appHttpPageRequest.add("keyword", keyword);
		return this;
	}

	/**
	 * The base adapter gets 0 as the success code and -1 as the error code.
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
	public void result(ArrayList<ListItemDiseaseModel> list) {
		((DiseaseSearchFragment) getTarget()).onLoadFinish(list);
	}

	@Override
	public ArrayList<ListItemDiseaseModel> parse(JSONObject json) throws AppPaserException {
		ArrayList<ListItemDiseaseModel> list = new ArrayList<ListItemDiseaseModel>();
		// optJSONArray returns null, not an exception, when the reply has no "list" key or it is
		// not an array.
		ParseUtil.parseList(list, json.optJSONArray("list"), ListItemDiseaseModel.class);
		return list;
	}

	@Override
	public void requestIndex() {
		appHttpPageRequest.requestInit();
	}

	@Override
	public void requestNext() {
		appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		return appHttpPageRequest.isEnd();
	}
}

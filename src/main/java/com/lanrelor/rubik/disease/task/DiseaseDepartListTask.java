/*
 * Pages disease departments from API "Z001001" through AppHttpPageRequest. setParams adds "type"
 * and "id" before any request: type 1 with id 0 gives the first level, and type 2 gives the level
 * under id. requestIndex loads the first page and requestNext the rest. parse reads the "list"
 * array into ListItemDeptModel rows, and result hands them to the DepartClassFragment target.
 */
package com.lanrelor.rubik.disease.task;

import android.app.Activity;

import com.lanrelor.rubik.disease.activity.bydepart.DepartClassFragment;
import com.lanrelor.rubik.disease.model.ListItemDeptModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages the disease departments (Z001001): the first level (type 1, id 0) or the second level under department id (type 2).
 */
public class DiseaseDepartListTask extends RequestCallBackAdapter<ArrayList<ListItemDeptModel>> implements ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<ListItemDeptModel>> appHttpPageRequest;

	public DiseaseDepartListTask(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDeptModel>>(context, this);
		appHttpPageRequest.setApiName("Z001001");
	}

	/**
	 * Both values go on every page request; call this once, before requestIndex.
	 */
	public DiseaseDepartListTask setParams(int type, long id) {
		appHttpPageRequest.add("type", type);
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

	/**
	 * Throws ClassCastException for a target other than DepartClassFragment.
	 */
	@Override
	public void result(ArrayList<ListItemDeptModel> list) {
		((DepartClassFragment) getTarget()).onLoadFinish(list);
	}

	@Override
	public ArrayList<ListItemDeptModel> parse(JSONObject json) throws AppPaserException {
		// Filled in place by ParseUtil and then returned, so a new list is made for each page.
		ArrayList<ListItemDeptModel> list = new ArrayList<ListItemDeptModel>();
		ParseUtil.parseList(list, json.optJSONArray("list"), ListItemDeptModel.class);
		return list;
	}

	@Override
	public void requestIndex() {
		// The first page comes through requestInit; the pages after it come through request.
		appHttpPageRequest.requestInit();
	}

	@Override
	public void requestNext() {
		appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		// Returns the page request's isEnd() unchanged.
		return appHttpPageRequest.isEnd();
	}
}

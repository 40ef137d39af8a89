/*
 * Loads a list of departments from the API named in the constructor through a paged request
 * object, parses each response's "list" array into ListItemCurrentRegisterDepartModel items, and
 * passes each batch to a CurrentRegisterDepartListFragment. requestIndex and requestNext map to
 * the paged request's requestInit and request, and hasMore reports the request's isEnd flag.
 * Unlike the single-shot tasks in this package, it implements requestNext.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.CurrentRegisterDepartListFragment;
import com.lanrelor.rubik.registration.model.ListItemCurrentRegisterDepartModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListCurRegisterDepartTask extends RequestCallBackAdapter<ArrayList<ListItemCurrentRegisterDepartModel>> implements ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<ListItemCurrentRegisterDepartModel>> appHttpPageRequest;

	public ListCurRegisterDepartTask(Activity context, Object object) {
		super(context, object);
		this.appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemCurrentRegisterDepartModel>>(context, this);
		appHttpPageRequest.setApiName("GH001001");
	}

	/**
	 * Returns 0 here, while the cancel tasks return -1 from the same override.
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
		// Starts from the first page through requestInit, not request.
		this.appHttpPageRequest.requestInit();
	}

	@Override
	public void requestNext() {
		// Fetches the following page on the same paged request object, so requestIndex must have
		// run first.
		this.appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		// Passes through the paged request's isEnd value unchanged.
		return this.appHttpPageRequest.isEnd();
	}

	@Override
	public void result(ArrayList<ListItemCurrentRegisterDepartModel> results) {
		// Casts without checking, so the target must be a CurrentRegisterDepartListFragment. Each
		// page's batch is delivered separately through onLoadFinish.
		CurrentRegisterDepartListFragment f = (CurrentRegisterDepartListFragment) getTarget();
		f.onLoadFinish(results);
	}

	@Override
	public ArrayList<ListItemCurrentRegisterDepartModel> parse(JSONObject json) throws AppPaserException {
		// optJSONArray gives null when "list" is absent or not an array, and that null is passed
		// to ParseUtil as is.
		JSONArray jar = json.optJSONArray("list");
		ArrayList<ListItemCurrentRegisterDepartModel> datas = new ArrayList<ListItemCurrentRegisterDepartModel>();
		// ParseUtil fills a list that is new for each response, so earlier pages are not included
		// in the returned batch.
		ParseUtil.parseList(datas, jar, ListItemCurrentRegisterDepartModel.class);
		return datas;
	}
}

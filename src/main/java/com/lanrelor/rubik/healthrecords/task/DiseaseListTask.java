/*
 * Loads the disease history list page by page through a paging HTTP request and gives each page to
 * a HealthDiseaseMFragment target. requestIndex starts from the beginning with requestInit,
 * requestNext fetches the following page with request, and hasMore reports the paging request's
 * isEnd flag. parse builds one ListItemDiseaseHistoryModel for each element of the response's list
 * array.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.HealthDiseaseMFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 患者服务卡-疾病记录列表
 * 
 * 
 */
public class DiseaseListTask extends RequestCallBackAdapter<ArrayList<ListItemDiseaseHistoryModel>> implements ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<ListItemDiseaseHistoryModel>> appHttpPageRequest;

	public DiseaseListTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDiseaseHistoryModel>>(activity, this);
		appHttpPageRequest.setApiName("HT003004");
	}

	public DiseaseListTask setParams(long id) {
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
		appHttpPageRequest.requestInit();
	}

	@Override
	public void requestNext() {
		appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		// Delegates to the paging request's isEnd flag instead of tracking page state in this
		// task.
		return appHttpPageRequest.isEnd();
	}

	@Override
	public void result(ArrayList<ListItemDiseaseHistoryModel> item) {
		// The variable is named activity, but the target must be a HealthDiseaseMFragment, or the
		// cast fails.
		HealthDiseaseMFragment activity = (HealthDiseaseMFragment) getTarget();
		activity.onLoadFinish(item);
	}

	@Override
	public ArrayList<ListItemDiseaseHistoryModel> parse(JSONObject json) throws AppPaserException {
		JSONArray array = json.optJSONArray("list");
		// A fresh list is built on every parse, so each page arrives as its own list rather than
		// appended to an earlier one.
		ArrayList<ListItemDiseaseHistoryModel> list = new ArrayList<ListItemDiseaseHistoryModel>();
		ParseUtil.parseList(list, array, ListItemDiseaseHistoryModel.class);
		return list;
	}

}

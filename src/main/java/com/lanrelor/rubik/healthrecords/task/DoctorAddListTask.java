/*
 * Fetches a paged list of doctors that match a search key and hands each page to whichever of two
 * screen types created the task. requestIndex calls requestMax on the paging request for the first
 * load, requestNext calls request for later pages, and hasMore returns the paging request's isEnd
 * flag. parse maps each element of the response's list array to a ListItemAddDoctorModel.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddMainActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddSearchActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 增加我的医生-医生列表
 * 
 */
public class DoctorAddListTask extends RequestCallBackAdapter<ArrayList<ListItemAddDoctorModel>> implements ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<ListItemAddDoctorModel>> appHttpPageRequest;

	public DoctorAddListTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemAddDoctorModel>>(activity, this);
		appHttpPageRequest.setApiName("HT001009");
	}

	/**
	 * The search key is the only query parameter this task sets.
	 */
	public DoctorAddListTask setParams(String key) {
		appHttpPageRequest.add("key", key);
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
		// The first load uses requestMax, whereas DiseaseListTask uses requestInit.
		// AppHttpPageRequest decides how the two differ.
		appHttpPageRequest.requestMax();
	}

	@Override
	public void requestNext() {
		appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		return appHttpPageRequest.isEnd();
	}

	@Override
	public void result(ArrayList<ListItemAddDoctorModel> item) {
		// The target is checked with instanceof, so a target of any other type, or null, matches
		// neither branch and the page is silently dropped.
		if (getTarget() instanceof HealthDoctorAddMainActivity) {
			HealthDoctorAddMainActivity activity = (HealthDoctorAddMainActivity) getTarget();
			activity.onLoadFinish(item);
		} else if (getTarget() instanceof HealthDoctorAddSearchActivity) {
			HealthDoctorAddSearchActivity activity = (HealthDoctorAddSearchActivity) getTarget();
			activity.onLoadFinish(item);
		}

	}

	@Override
	public ArrayList<ListItemAddDoctorModel> parse(JSONObject json) throws AppPaserException {
		JSONArray array = json.optJSONArray("list");
		// A new list is built on every parse, so each page is delivered separately.
		ArrayList<ListItemAddDoctorModel> list = new ArrayList<ListItemAddDoctorModel>();
		ParseUtil.parseList(list, array, ListItemAddDoctorModel.class);
		return list;
	}
}

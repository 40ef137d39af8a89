/*
 * Loads the user's treatment cards through API U001009 with hospital_id 2260 and delivers the list
 * to the screen that asked for it. The constructor fixes both request fields, so requestIndex and
 * request send the same query each time. parse turns the "list" array into UserTreateCardModel
 * objects, and result routes them to TreateCardManagerActivity or UserTreatedCardFragment.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.lanrelor.rubik.user.UserTreatedCardFragment;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class TreateCardListTask extends RequestCallBackAdapter<List<UserTreateCardModel>> implements ListPagerRequestListener {
	private AppHttpRequest<List<UserTreateCardModel>> httpRequest;
	String token = "";

	public TreateCardListTask(Activity activity, Object target) {
		super(activity, target);
		httpRequest = new AppHttpRequest<List<UserTreateCardModel>>(activity, this);
		httpRequest.setApiName("U001009");
		token = AppConfig.getInstance(activity).getDecrypt("TOKEN");
		httpRequest.add("hospital_id", 2260);
		// The token is read from SharedSaveUtils with default "T".
		httpRequest.add("token", SharedSaveUtils.getStringInfo(mActivity, "TOKEN", "T"));
	}

	@Override
	public void result(List<UserTreateCardModel> t) {

		// For the manager activity, the host activity passed to the constructor receives the list.
		// For the fragment, the target itself receives it. The two checks run independently of
		// each other.
		if (getTarget() instanceof TreateCardManagerActivity) {
			((TreateCardManagerActivity) mActivity).onLoadFinish(t);
		}
		if (getTarget() instanceof UserTreatedCardFragment) {
			UserTreatedCardFragment f = (UserTreatedCardFragment) getTarget();
			f.onLoadFinish(t);
		}


	}

	public void request() {
		httpRequest.request();
	}

	@Override
	public List<UserTreateCardModel> parse(JSONObject obj) throws AppPaserException {
		List<UserTreateCardModel> list = new ArrayList<UserTreateCardModel>();
		return ParseUtil.parseList(list, obj.optJSONArray("list"), UserTreateCardModel.class);
	}

	@Override
	public void requestIndex() {
		httpRequest.request();
	}

	@Override
	public void requestNext() {
	}

	/**
	 * No paging: requestNext does nothing and hasMore is always false, so one request loads every
	 * card.
	 */
	@Override
	public boolean hasMore() {
		return false;
	}
}

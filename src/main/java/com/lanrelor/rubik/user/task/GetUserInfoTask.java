/*
 * Fetches the user's profile through API U001007 and hands it to UpdateUserInfoActivity.
 * requestIndex sends the request, parse builds a UserInfoModel from the reply, and result delivers
 * it. As a ListPagerRequestListener it offers a single page only: requestNext does nothing and
 * hasMore is false.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.UpdateUserInfoActivity;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class GetUserInfoTask extends RequestCallBackAdapter<UserInfoModel> implements ListPagerRequestListener {
	private AppHttpRequest<UserInfoModel> httpRequest;
	public GetUserInfoTask(Activity activity, Object target) {
		super(activity, target);
		httpRequest = new AppHttpRequest<UserInfoModel>(activity, this);
		httpRequest.setApiName("U001007");
	}

	@Override
	public void result(UserInfoModel t) {
		// Results are dropped for a target of any other type.
		if (mTarget instanceof UpdateUserInfoActivity) {
			((UpdateUserInfoActivity) mTarget).onGetUserInfoFinish(t);
		}
	}

	@Override
	public UserInfoModel parse(JSONObject obj) throws AppPaserException {
		UserInfoModel userInfo;
		// Accepts both reply shapes: the profile nested under "user", or its fields at the top
		// level.
		if(obj.has("user")){
			userInfo=new UserInfoModel(obj.optJSONObject("user"));
		}else{
			userInfo=new UserInfoModel(obj);
		}

		return userInfo;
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
		httpRequest.request();
	}

	@Override
	public void requestNext() {
	}

	@Override
	public boolean hasMore() {
		return false;
	}
}

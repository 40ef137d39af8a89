/*
 * Logs a user in and saves the returned account. The constructor picks the endpoint from the
 * static UserCenterActivity.isWeiXinAPI flag, setClass adds the name and the AES-encrypted
 * password, and requestIndex sends them. parse records the session and the login flag in
 * AppContext and builds a UserModel. result saves that model through UserModel.store and then
 * tells LoginActivity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.rubik.user.model.UserModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class LoginTask extends RequestCallBackAdapter<UserModel> implements ListPagerRequestListener {
	private AppHttpRequest<UserModel> appHttpPageRequest;

	public LoginTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<UserModel>(activity, this);
		// The flag is read only here, so changing it later does not affect a task that is already
		// built.
		if (UserCenterActivity.isWeiXinAPI) {
			appHttpPageRequest.setApiName("U001014");
		} else {
			appHttpPageRequest.setApiName("U001003");
		}
	}

	/**
	 * Must run before requestIndex so that the credentials are part of the request.
	 */
	public LoginTask setClass(String name, String pass) {
		appHttpPageRequest.add("login_name", name);
		appHttpPageRequest.add("password", AesUtils.encryptPass(pass.toString()));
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
	public void result(UserModel t) {
		// Saving happens before the target check, so the account is stored even when the target is
		// not a LoginActivity.
		t.store(AppContext.appContext());
		if (mTarget instanceof LoginActivity) {
			LoginActivity a = (LoginActivity) this.getTarget();
			a.onLoadFinish(t);
		}
	}

	@Override
	public UserModel parse(JSONObject obj) throws AppPaserException {
		// These globals are set inside parse whatever the target is; a missing "S" gives an empty
		// session string.
		AppContext.session = obj.optString("S");
		AppContext.isLogin = true;

		UserModel model;
		if(obj.has("user")){
			model=new UserModel(obj.optJSONObject("user"));
		}else{
			model=new UserModel(obj);
		}
		return model;
	}
}

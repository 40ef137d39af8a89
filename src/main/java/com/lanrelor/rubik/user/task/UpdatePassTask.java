/*
 * Sends a password-change request under API name "U001005" and then clears the stored password and
 * login state. The constructor builds the request with this task as its callback. setClass adds
 * the AES-encrypted old and new passwords and a token read from shared storage, and requestIndex
 * sends them. parse returns 1 whatever the response holds. When result is called, it writes
 * "re_pass" as "0", blanks "pass_word", resets the static login fields and posts a
 * RegisterSuccessEvent on the bus.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 修改密码
 * 
 */

public class UpdatePassTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {
	private AppHttpRequest<Integer> appHttpPageRequest;
	String token="";

	public UpdatePassTask(Activity context, Object reference) {
		super(context, reference);
		appHttpPageRequest = new AppHttpRequest<Integer>(context, this);
		appHttpPageRequest.setApiName("U001005");
        token = AppConfig.getInstance(context).getDecrypt("TOKEN");
	}

	/**
	 * Returns this so the call can be chained straight into requestIndex().
	 */
	public UpdatePassTask setClass(String old_pass,String pass) {
		appHttpPageRequest.add("old_psw", AesUtils.encryptPass(old_pass));
		appHttpPageRequest.add("new_psw", AesUtils.encryptPass(pass.toString()));
		// The token parameter is read from shared storage under "TOKEN", with "T" as the fallback,
		// not taken from the token field filled in the constructor.
		appHttpPageRequest.add("token", SharedSaveUtils.getStringInfo(mActivity,"TOKEN","T"));
		return this;
	}

	@Override
	public int getSuccess() {
		return R.string.user_change_pass_success;
	}

	@Override
	public int getError() {
		return -1;
	}

	@Override
	public void requestNext() {

	}

	@Override
	public void requestIndex() {
		// This is the only method here that sends anything: requestNext is empty and hasMore is
		// false, so there is never a second page.
		appHttpPageRequest.request();
	}

	@Override
	public boolean hasMore() {
		return false;
	}

	@Override
	public void result(Integer t) {
		AppConfig config = AppConfig.getInstance(mActivity);
		config.set("re_pass", "0");
		config.set("pass_word","");
		AppContext.isLogin=false;
		AppContext.session=null;
		BusProvider.getInstance().post(new RegisterSuccessEvent());
	}

	@Override
	public Integer parse(JSONObject response) throws AppPaserException {
		// The response body is not read, so every parsed response yields 1.
		return 1;
	}

}

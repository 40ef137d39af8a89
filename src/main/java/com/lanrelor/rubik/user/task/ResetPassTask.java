/*
 * Resets the account password through API U001015 using a phone number and an SMS code. setClass
 * adds the phone, the code as "valid", the AES-encrypted new password and the saved token, and
 * requestIndex sends them. Success is handled entirely in getSuccess, which closes the calling
 * activity; parse and result do nothing.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ResetPassTask extends  RequestCallBackAdapter<Void>  implements ListPagerRequestListener {

	private AppHttpRequest<Void> appHttpPageRequest;
	String token;
	public ResetPassTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<Void>(activity, this);
		appHttpPageRequest.setApiName("U001015");
		token=  AppConfig.getInstance(activity).getDecrypt("TOKEN");
	}
	public ResetPassTask setClass(String phone, String code, String pswd){
		appHttpPageRequest.add("phone",phone);
		appHttpPageRequest.add("valid",code);
		appHttpPageRequest.add("password",AesUtils.encryptPass(pswd));
		// The token is read from SharedSaveUtils under "TOKEN" and falls back to "T" when none is
		// saved.
		appHttpPageRequest.add("token",SharedSaveUtils.getStringInfo(mActivity,"TOKEN","T"));
		return this;
	}
	@Override
	public int getSuccess() {
		// The screen closes as soon as success is reported, and the returned resource id is the
		// success message.
		mActivity.finish();
		return R.string.user_chane_pass_success1;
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
	public void requestNext() {}

	@Override
	public boolean hasMore() {
		return false;
	}



	@Override
	public void result(Void aVoid) {

	}

	@Override
	public Void parse(JSONObject obj) throws AppPaserException {
		return null;
	}

}

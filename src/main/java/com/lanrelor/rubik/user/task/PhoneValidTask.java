/*
 * Requests an SMS verification code for a phone number through API U001016. setClass supplies the
 * phone, the purpose from the TYPE_ constants, and the uuid and text of an image verification
 * code. The reply body is ignored. On success, result starts the countdown of the calling
 * UserRegisterActivity or FirstTreateCardBindActivity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.FirstTreateCardBindActivity;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.UserRegisterActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PhoneValidTask extends  RequestCallBackAdapter<String>  implements ListPagerRequestListener {

	private AppHttpRequest<String> appHttpPageRequest;

	/**
	 * Values for the type argument of setClass, sent as the "type" field.
	 */
	public static final String TYPE_REGISTER = "0";
	public static final String TYPE_FORGET_PSWD = "1";
	public static final String TYPE_BIND_TREAT_CARD = "3";

	public PhoneValidTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpRequest<String>(activity, this);
		appHttpPageRequest.setApiName("U001016");
	}

	public PhoneValidTask setClass(String id, String type, String uuid, String verifyCode) {
		appHttpPageRequest.add("phone", id);  // 电话号码
		appHttpPageRequest.add("type", type);    // 获取验证码的目的
		appHttpPageRequest.add("uuid", uuid);  // 获取图片的uuid
		appHttpPageRequest.add("verify_code", verifyCode); // 传图片验证码
		return this;
	}

	@Override
	public int getSuccess() {
		// Unlike the other tasks here, success returns a string resource id, user_sms_msg, rather
		// than 0.
		return R.string.user_sms_msg;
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
	public void result(String t) {
		// A target of any other type gets no callback.
		Object tag = getTarget();
		if (tag instanceof UserRegisterActivity) {
			UserRegisterActivity target = (UserRegisterActivity) tag;
			target.start();
		} else if (tag instanceof FirstTreateCardBindActivity) {
			FirstTreateCardBindActivity target = (FirstTreateCardBindActivity) tag;
			target.startCountDown();
		}
	}

	@Override
	public String parse(JSONObject obj) throws AppPaserException {
		// Returns an empty string whatever the reply holds; only the success path matters to
		// result.
		return "";
	}

}

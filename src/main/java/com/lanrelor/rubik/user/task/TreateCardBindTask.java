/*
 * Binds a treatment card to the user through API U001010 and tells the calling screen. Callers add
 * fields with addParameter and then call request. parse returns the reply's "I" value, and result
 * routes it by target type.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.FirstTreateCardBindActivity;
import com.lanrelor.rubik.user.TreateCardBindActivity;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class TreateCardBindTask extends RequestCallBackAdapter<String> {
	private AppHttpRequest<String> httpRequest;
	
	public TreateCardBindTask(Activity activity, Object target) {
		super(activity, target);
		httpRequest = new AppHttpRequest<String>(activity, this);
		httpRequest.setApiName("U001010");
	}
	
	/**
	 * The saved token, with default "T", is added again with every parameter, so it is present
	 * however many fields are set.
	 */
	public void addParameter(String key, Object value) {
		httpRequest.add(key, value);
		httpRequest.add("token",SharedSaveUtils.getStringInfo(mActivity,"TOKEN","T"));
	}
	public void request() {
		httpRequest.request();
	}

	@Override
	public void result(String t) {
		// Checked in order, and the first match wins. The two bind screens get onLoadFinish(0),
		// and the first-bind screen gets the "I" value through onAddSuccess. Other targets get
		// nothing.
		if (mTarget instanceof TreateCardBindWithPhoneActivity) {
			((TreateCardBindWithPhoneActivity)mTarget).onLoadFinish(0);
		} else
		if (mTarget instanceof TreateCardBindActivity) {
			((TreateCardBindActivity)mTarget).onLoadFinish(0);
		} else
		if (mTarget instanceof FirstTreateCardBindActivity) {
			((FirstTreateCardBindActivity)mTarget).onAddSuccess(t);
		}
	}

	@Override
	public String parse(JSONObject obj) throws AppPaserException {
		// Gives an empty string when "I" is missing.
		return obj.optString("I");
	}
	
}

package com.pelvofen.httpclient.adapter;

import android.text.TextUtils;

import com.bonree.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer read as JSON: R is the result code, M (or I) the message, T the number of pages of a
 * paged list.
 */
public class AppHttpResult {

	private JSONObject data;

	public AppHttpResult(AppResponse res) throws AppPaserException {
		try {
			data = JSONObjectInstrumentation.init(res.getBody());
		} catch (JSONException e) {
			throw new AppPaserException(e);
		}
	}

	public JSONObject getData() {
		return data;
	}

	public int getCode() {
		return data.optInt("R");
	}

	public String getMessage() {
		String msg = data.optString("M");
		return TextUtils.isEmpty(msg) ? data.optString("I") : msg;
	}

	public int pageCount() {
		return data.optInt("T");
	}
}

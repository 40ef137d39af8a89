package com.pelvofen.httpclient;

import android.os.Message;

import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * What a request reports to its caller. beforeRequest, result and finishRequest run on the main
 * thread, parse on the request's thread. getSuccess and getError name a string to toast (0 or -1:
 * none of their own); getError(code) is asked first for a failure code: 0 shows nothing, -1 the
 * server's message.
 */
public interface RequestCallback<T> {

	void beforeRequest();

	/**
	 * msg.what is HttpContants.REQUEST_OK, REQUEST_STATUS_ERROR (the server answered another
	 * code), REQUEST_RESPONSE_ERROR (unreadable answer) or REQUEST_EXCEPTION_ERROR (no answer).
	 */
	void finishRequest(Message msg);

	void result(T t);

	T parse(JSONObject obj) throws AppPaserException;

	int getSuccess();

	int getError();

	int getError(int code);
}

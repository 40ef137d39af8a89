/*
 * Runs one request of a screen from start to end. request() asks preRequest, then tells the
 * callback the request is starting. A worker thread sends it with httpRequest, wraps the answer
 * with getParse, and lets callback.parse read the data only when the code is OK. The outcome goes
 * to the main thread through HANDLER into finish(). There the callback gets result and the success
 * toast, or fail() picks a message and a handler. finishRequest comes last in both cases.
 */
package com.pelvofen.httpclient.abs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelvofen.httpclient.HttpContants;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.adapter.AppHttpResult;
import com.pelvofen.httpclient.adapter.AppResponse;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * One request of a screen: it is sent and parsed off the main thread, then the callback hears the
 * result on the main thread. An answer whose R is not HttpContants.OK is a failure; it goes to the
 * RequestToast when one is set, else to the Application's RequestFail (401 always goes there).
 */
public abstract class AbsAppContextHttpRequest<T extends AppHttpResult, V> {

	/**
	 * Bound to the main looper, so finish() runs on the main thread whatever thread called
	 * request().
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	protected Context context;
	private RequestCallback<V> callback;
	/**
	 * Null until setFailToast, so failures go to the Application's RequestFail by default.
	 */
	private RequestToast failToast;

	public AbsAppContextHttpRequest(Context context, RequestCallback<V> callback) {
		this.context = context;
		this.callback = callback;
	}

	public abstract JSONObject getParams();

	public abstract T getParse(AppResponse res) throws AppPaserException;

	/**
	 * When this returns false, request() ends at once and no callback method is called.
	 */
	public abstract boolean preRequest();

	public abstract AppResponse httpRequest() throws AppHttpException;

	public HttpClient getHttpClient() {
		return getAppContext().getHttpClient();
	}

	public String getSession() {
		return AbsHttpContext.session;
	}

	public void setFailToast(RequestToast failToast) {
		this.failToast = failToast;
	}

	public void request() {
		if (!preRequest()) {
			return;
		}
		// This runs on the thread that called request(), before the worker starts.
		callback.beforeRequest();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = HttpContants.REQUEST_OK;
				// Stays 0 unless the server answered with a code.
				int code = 0;
				String message = null;
				V value = null;
				try {
					T ret = getParse(httpRequest());
					code = ret.getCode();
					if (code == HttpContants.OK) {
						// An AppPaserException thrown by callback.parse is caught below as
						// REQUEST_RESPONSE_ERROR, just like an unreadable answer.
						value = callback.parse(ret.getData());
					} else {
						status = HttpContants.REQUEST_STATUS_ERROR;
						message = ret.getMessage();
					}
				} catch (AppHttpException e) {
					status = HttpContants.REQUEST_EXCEPTION_ERROR;
					message = e.getMessage();
				} catch (AppPaserException e) {
					status = HttpContants.REQUEST_RESPONSE_ERROR;
					message = e.getMessage();
				}
				// The anonymous Runnable can only use final locals, so the outcome is copied here.
				final int s = status, c = code;
				final String m = message;
				final V v = value;
				HANDLER.post(new Runnable() {
					@Override
					public void run() {
						finish(s, c, m, v);
					}
				});
			}
		}).start();
	}

	private void finish(int status, int code, String message, V value) {
		if (status == HttpContants.REQUEST_OK) {
			callback.result(value);
			int res = callback.getSuccess();
			if (res > 0) {
				Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
			}
		} else {
			// A server answer hands its own code on, for example 401. Without an answer, the
			// status constant itself stands in as the code.
			fail(status == HttpContants.REQUEST_STATUS_ERROR ? code : status, message);
		}
		// finishRequest is always called, after result or after the failure handling.
		Message msg = Message.obtain();
		msg.what = status;
		msg.arg1 = code;
		msg.obj = message;
		callback.finishRequest(msg);
	}

	/**
	 * Example: if getError(code) is 0, nothing is shown, and failToast is skipped too. If it is
	 * positive, that string replaces the server's message. If it is -1 and the server's message is
	 * empty, getError() supplies the text when it is positive.
	 */
	private void fail(int code, String message) {
		int res = callback.getError(code);
		int def = callback.getError();
		if (res == 0) {
			return;
		}
		if (res > 0) {
			message = context.getString(res);
		} else if (TextUtils.isEmpty(message) && def > 0) {
			message = context.getString(def);
		}
		// This is null when the request was made with a non-Activity context.
		Activity activity = context instanceof Activity ? (Activity) context : null;
		// ERROR_UNLOGIN always goes to RequestFail, even when a RequestToast is set.
		if (failToast != null && code != HttpContants.ERROR_UNLOGIN) {
			failToast.show(activity, code, message);
		} else {
			getAppContext().getRequestFail().fail(false, activity, code, message);
		}
	}

	private AbsHttpContext getAppContext() {
		// The Application must extend AbsHttpContext, otherwise this cast throws.
		return (AbsHttpContext) context.getApplicationContext();
	}
}

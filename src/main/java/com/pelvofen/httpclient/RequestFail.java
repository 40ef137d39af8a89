package com.pelvofen.httpclient;

import android.app.Activity;

/**
 * The Application's handler for a failed request, e.g. 401 (session gone) opens the login.
 */
public interface RequestFail {

	void fail(boolean isFinish, Activity activity, int code, String... msg);
}

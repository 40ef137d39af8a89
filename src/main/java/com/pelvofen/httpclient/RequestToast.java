package com.pelvofen.httpclient;

import android.app.Activity;

/**
 * Shows a failure of one request in place of the Application's RequestFail.
 */
public interface RequestToast {

	void show(Activity context, int code, String... msg);
}

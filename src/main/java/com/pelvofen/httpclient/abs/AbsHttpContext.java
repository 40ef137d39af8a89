package com.pelvofen.httpclient.abs;

import android.app.Application;

import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.client.HttpClient;

/**
 * Application base of the HTTP layer: it hands out the client, the session of the logged-in user
 * and the handler of failed requests.
 */
public abstract class AbsHttpContext extends Application {

	public static boolean isLogin;
	public static String session;

	private static AbsHttpContext context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	public static AbsHttpContext getAppContext() {
		return context;
	}

	public abstract HttpClient getHttpClient();

	public abstract RequestFail getRequestFail();
}

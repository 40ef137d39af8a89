package com.pelvofen.analytics;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * The app's thin analytics wrapper. Screen sessions of activities go to the Umeng agent; fragment
 * sessions and events, which the agent here has no call for, are written to the log.
 */
public final class Analytics {

	private static final String TAG = "Analytics";

	private Analytics() {
	}

	/**
	 * The activity comes to the front (onResume).
	 */
	public static void onStartSession(Context context) {
		MobclickAgent.onResume(context);
	}

	/**
	 * The activity leaves the front (onPause).
	 */
	public static void onEndSession(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void onStartSession(Fragment fragment) {
		Log.d(TAG, "page start: " + fragment.getClass().getSimpleName());
	}

	public static void onEndSession(Fragment fragment) {
		Log.d(TAG, "page end: " + fragment.getClass().getSimpleName());
	}

	/**
	 * One event, named by the caller.
	 */
	public static void onEvent(Context context, String event) {
		Log.d(TAG, "event: " + event);
	}

	/**
	 * One event named after the screen (or other object) it happened on.
	 */
	public static void onEvent(Context context, Object source) {
		onEvent(context, source.getClass().getSimpleName());
	}
}

package com.pelvofen.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen, going back to it when it is already in the task: the screens above it are
 * closed and it gets the intent in onNewIntent.
 */
public final class ActivityUtils {

	/**
	 * Lets the caller put extras into the intent before it is sent.
	 */
	public interface OnIntentPutListener {
		void put(Intent intent);
	}

	private ActivityUtils() {
	}

	public static void startActivity(Activity activity, Class<? extends Activity> clazz) {
		startActivity(activity, clazz, null);
	}

	public static void startActivity(Activity activity, Class<? extends Activity> clazz,
			OnIntentPutListener listener) {
		Intent intent = new Intent(activity, clazz);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if (listener != null) {
			listener.put(intent);
		}
		activity.startActivity(intent);
	}
}

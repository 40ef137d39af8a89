package zj.health.patient.utils;

import android.content.Context;

/**
 * Reads strings and string arrays from the resources.
 */
public final class SimpleResGeter {

	private SimpleResGeter() {
	}

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String[] getStringArray(Context context, int resId) {
		return context.getResources().getStringArray(resId);
	}
}

package com.pelvofen.utils;

import android.content.Context;

/**
 * Values kept in the named preferences file; a missing string reads as "", a missing int as 0.
 */
public class SharedSaveUtils {

	public static void saveStringInfo(Context context, String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getStringInfo(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public static int getIntInfo(Context context, String name, String key) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, 0);
	}
}

package com.pelvofen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * General helpers.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * Opens the address outside the app, in the browser the system picks.
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}

package zj.health.patient.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about the device the app runs on.
 */
public final class AndroidUtil {

	private AndroidUtil() {
	}

	/**
	 * The device's ANDROID_ID. A device without one gets a random id, made once and kept in the
	 * "app_set" preferences.
	 */
	public static String getUdid(Context context) {
		String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(udid)) {
			return udid;
		}
		SharedPreferences preferences = context.getSharedPreferences("app_set", Context.MODE_PRIVATE);
		udid = preferences.getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString("udid", udid).commit();
		}
		return udid;
	}
}

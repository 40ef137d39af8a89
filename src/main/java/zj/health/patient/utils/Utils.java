package zj.health.patient.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Reads resources that the current theme names through attributes.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * The resource id the theme gives the attribute, or -1 when the theme gives none.
	 */
	public static int getResId(Context context, int attr) {
		TypedValue value = new TypedValue();
		if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
			return value.resourceId;
		}
		return -1;
	}

	public static int getResId(View view, int attr) {
		return getResId(view.getContext(), attr);
	}
}

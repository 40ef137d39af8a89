package com.pelvofen.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers: show or hide a view, close the soft keyboard.
 */
public final class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * true hides the view and frees its space (GONE), false shows it.
	 */
	public static void setGone(View view, boolean gone) {
		view.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	/**
	 * true hides the view but keeps its space (INVISIBLE), false shows it.
	 */
	public static void setInvisible(View view, boolean invisible) {
		view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Closes the soft keyboard of the activity's window.
	 */
	public static void hideInputPanel(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
				.getWindowToken(), 0);
	}
}

/*
 * Copies DiseaseDepartSecondListActivity's class_id and class_name into a Bundle and back, under
 * keys prefixed with BASE_KEY. Restoring from a null Bundle changes nothing.
 */
package com.lanrelor.rubik.disease.activity.bydepart;

import android.os.Bundle;

final class DiseaseDepartSecondListActivity$$Icicle {
	/**
	 * The class-name prefix keeps these keys apart from other Bundle entries, including the other
	 * activity's helper.
	 */
	private static final String BASE_KEY =
			"com.lanrelor.rubik.disease.activity.bydepart.DiseaseDepartSecondListActivity$$Icicle.";

	private DiseaseDepartSecondListActivity$$Icicle() {
	}

	public static void saveInstanceState(DiseaseDepartSecondListActivity target, Bundle outState) {
		outState.putLong(BASE_KEY + "class_id", target.class_id);
		outState.putString(BASE_KEY + "class_name", target.class_name);
	}

	public static void restoreInstanceState(DiseaseDepartSecondListActivity target,
			Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		// Absent keys give 0 for the id and null for the name.
		target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
		target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
	}
}

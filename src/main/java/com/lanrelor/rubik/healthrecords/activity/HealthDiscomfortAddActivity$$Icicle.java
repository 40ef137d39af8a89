/*
 * Writes five fields of the add screen into a Bundle and reads them back. Each field is stored
 * under its own name prefixed with BASE_KEY, which keeps it apart from other entries in the same
 * Bundle. Save and restore must use the same key names, or a field is lost when the screen is
 * recreated.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthDiscomfortAddActivity$$Icicle {
    private static final String BASE_KEY =
            "com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortAddActivity$$Icicle.";

    private HealthDiscomfortAddActivity$$Icicle() {
    }

    public static void saveInstanceState(HealthDiscomfortAddActivity target, Bundle state) {
        state.putLong(BASE_KEY + "class_id", target.class_id);
        state.putString(BASE_KEY + "class_time", target.class_time);
        state.putString(BASE_KEY + "class_detail", target.class_detail);
        state.putString(BASE_KEY + "class_img", target.class_img);
        state.putParcelableArrayList(BASE_KEY + "class_sysList", target.class_sysList);
    }

    public static void restoreInstanceState(HealthDiscomfortAddActivity target, Bundle state) {
        // A null bundle, as on a first launch, leaves the fields untouched.
        if (state == null) {
            return;
        }
        // A key missing from the bundle restores 0 for class_id and null for the other fields.
        target.class_id = state.getLong(BASE_KEY + "class_id");
        target.class_time = state.getString(BASE_KEY + "class_time");
        target.class_detail = state.getString(BASE_KEY + "class_detail");
        target.class_img = state.getString(BASE_KEY + "class_img");
        target.class_sysList = state.getParcelableArrayList(BASE_KEY + "class_sysList");
    }
}

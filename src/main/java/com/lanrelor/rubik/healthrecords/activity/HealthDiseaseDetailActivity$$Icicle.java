/*
 * Saves the shown disease record's fields into a Bundle and restores them from it. Keys are
 * prefixed with BASE_KEY to keep them apart from other entries in the Bundle. Restoring from a
 * null Bundle leaves the activity untouched.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthDiseaseDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDiseaseDetailActivity$$Icicle.";

  private HealthDiseaseDetailActivity$$Icicle() { }

  public static void saveInstanceState(HealthDiseaseDetailActivity target, Bundle outState) {
    // class_id is stored as a long and the other fields as strings, which may be null.
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_time", target.class_time);
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putString(BASE_KEY + "class_detail", target.class_detail);
    outState.putString(BASE_KEY + "class_type", target.class_type);
  }

  public static void restoreInstanceState(HealthDiseaseDetailActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // Absent keys give 0 for class_id and null for the strings, from Bundle's defaults; class_type
    // comes back as a string and is parsed later in initUI.
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_time = savedInstanceState.getString(BASE_KEY + "class_time");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
    target.class_detail = savedInstanceState.getString(BASE_KEY + "class_detail");
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
  }
}

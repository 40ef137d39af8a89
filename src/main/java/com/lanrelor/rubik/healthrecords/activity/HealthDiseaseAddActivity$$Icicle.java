/*
 * Copies the editing state of HealthDiseaseAddActivity into a Bundle and back. Each key is
 * BASE_KEY plus the field name, so these entries do not clash with others in the same Bundle.
 * restoreInstanceState does nothing on a null Bundle.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthDiseaseAddActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDiseaseAddActivity$$Icicle.";

  private HealthDiseaseAddActivity$$Icicle() { }

  /**
   * Writes one entry per field; the id is stored as a long and the rest as strings, any of which
   * may be null.
   */
  public static void saveInstanceState(HealthDiseaseAddActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_time", target.class_time);
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putString(BASE_KEY + "class_detail", target.class_detail);
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putString(BASE_KEY + "titleStr", target.titleStr);
  }

  public static void restoreInstanceState(HealthDiseaseAddActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // A missing key yields 0 for the id and null for the strings, from Bundle's defaults.
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_time = savedInstanceState.getString(BASE_KEY + "class_time");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
    target.class_detail = savedInstanceState.getString(BASE_KEY + "class_detail");
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
    target.titleStr = savedInstanceState.getString(BASE_KEY + "titleStr");
  }
}

/*
 * Stores class_type, content_id and class_name of DoctorBillingActivity in a Bundle and puts them
 * back, each under a key built from BASE_KEY and the field name.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Persists and restores the instance state of
 * {@link com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity}.
 */
final class DoctorBillingActivity$$Icicle {

  /**
   * Holds the class name, so fields with the same names saved by the other activities get
   * different keys.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity$$Icicle.";

  private DoctorBillingActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putLong(BASE_KEY + "content_id", target.content_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity target, Bundle savedInstanceState) {
    // A null Bundle returns before any field is touched; absent keys read as null for the strings
    // and 0 for content_id.
    if (savedInstanceState == null) {
      return;
    }
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
    target.content_id = savedInstanceState.getLong(BASE_KEY + "content_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
  }
}

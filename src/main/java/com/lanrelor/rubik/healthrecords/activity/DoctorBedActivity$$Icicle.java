/*
 * Writes class_type and content_id of DoctorBedActivity into a Bundle under prefixed keys and
 * reads them back into the same fields.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Persists and restores the instance state of
 * {@link com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity}.
 */
final class DoctorBedActivity$$Icicle {

  /**
   * Keys are this prefix followed by the field name, for example the prefix plus "content_id".
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity$$Icicle.";

  private DoctorBedActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putLong(BASE_KEY + "content_id", target.content_id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity target, Bundle savedInstanceState) {
    // With a null Bundle the fields are left unchanged; a missing content_id key reads as 0 and a
    // missing class_type as null.
    if (savedInstanceState == null) {
      return;
    }
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
    target.content_id = savedInstanceState.getLong(BASE_KEY + "content_id");
  }
}

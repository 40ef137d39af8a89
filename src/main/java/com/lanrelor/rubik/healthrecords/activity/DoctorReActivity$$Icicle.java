/*
 * Saves class_type and the three ids content_id, news_id and accept_id of DoctorReActivity to a
 * Bundle and puts them back on restore.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Persists and restores the instance state of
 * {@link com.lanrelor.rubik.healthrecords.activity.DoctorReActivity}.
 */
final class DoctorReActivity$$Icicle {

  /**
   * Every key is this prefix plus the field name, so the four entries are told apart by field name
   * alone.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DoctorReActivity$$Icicle.";

  private DoctorReActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.DoctorReActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putLong(BASE_KEY + "content_id", target.content_id);
    outState.putLong(BASE_KEY + "news_id", target.news_id);
    // Save and restore use the same key strings; renaming a field on only one side would make
    // restore read defaults.
    outState.putLong(BASE_KEY + "accept_id", target.accept_id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.DoctorReActivity target, Bundle savedInstanceState) {
    // A null Bundle means there is no saved state, so the target keeps its current values; missing
    // long keys read as 0 and a missing class_type as null.
    if (savedInstanceState == null) {
      return;
    }
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
    target.content_id = savedInstanceState.getLong(BASE_KEY + "content_id");
    target.news_id = savedInstanceState.getLong(BASE_KEY + "news_id");
    target.accept_id = savedInstanceState.getLong(BASE_KEY + "accept_id");
  }
}

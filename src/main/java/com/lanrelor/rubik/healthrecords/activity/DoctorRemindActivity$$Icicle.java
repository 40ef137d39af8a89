/*
 * Static helpers that copy the reminder type string and the three reminder ids of a
 * DoctorRemindActivity into a Bundle, and later copy them back onto a recreated activity.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class DoctorRemindActivity$$Icicle {
  /**
   * Every key starts with this class-qualified prefix, so these four entries cannot clash with
   * other keys in the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DoctorRemindActivity$$Icicle.";

  private DoctorRemindActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorRemindActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putLong(BASE_KEY + "content_id", target.content_id);
    outState.putLong(BASE_KEY + "news_id", target.news_id);
    outState.putLong(BASE_KEY + "accept_id", target.accept_id);
  }

  public static void restoreInstanceState(DoctorRemindActivity target, Bundle savedInstanceState) {
    // A null bundle leaves the target's fields unchanged.
    if (savedInstanceState == null) {
      return;
    }
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
    // A missing key reads as 0 for the ids and null for class_type.
    target.content_id = savedInstanceState.getLong(BASE_KEY + "content_id");
    target.news_id = savedInstanceState.getLong(BASE_KEY + "news_id");
    target.accept_id = savedInstanceState.getLong(BASE_KEY + "accept_id");
  }
}

/*
 * Copies the three state fields of CheckReportFullDetailActivity into a Bundle and back, one key
 * per field, so a save followed by a restore hands back the same class_id, class_name and
 * report_no.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Persists and restores the instance state of
 * {@link com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity}.
 */
final class CheckReportFullDetailActivity$$Icicle {

  /**
   * Each key is this prefix plus the field name, so the class name in the prefix keeps these
   * entries apart from same-named fields other classes store in the Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity$$Icicle.";

  private CheckReportFullDetailActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putString(BASE_KEY + "report_no", target.report_no);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity target, Bundle savedInstanceState) {
    // A null Bundle leaves the target's fields as they are; a Bundle lacking a key gives 0 for
    // class_id and null for the two strings.
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
    target.report_no = savedInstanceState.getString(BASE_KEY + "report_no");
  }
}

/*
 * Keeps the report screen's class_id, class_name and report_no in a Bundle under keys made from
 * BASE_KEY plus each field name, and copies them back on restore.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class CheckReportExamDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity$$Icicle.";

  private CheckReportExamDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity target, Bundle state) {
    state.putLong(BASE_KEY + "class_id", target.class_id);
    state.putString(BASE_KEY + "class_name", target.class_name);
    state.putString(BASE_KEY + "report_no", target.report_no);
  }

  /**
   * Does nothing for a null bundle; an absent key restores class_id as 0 and the strings as null.
   */
  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
    target.report_no = state.getString(BASE_KEY + "report_no");
  }
}

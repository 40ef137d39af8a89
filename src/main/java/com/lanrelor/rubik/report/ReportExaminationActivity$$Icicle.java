/*
 * Saves ReportExaminationActivity's exame_no and patient_id into a Bundle under keys built from
 * BASE_KEY and the field name, and restores them. Restoring from a null Bundle keeps both fields
 * as they were.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

// Generated code from Icepick. Do not modify!
final class ReportExaminationActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.report.ReportExaminationActivity$$Icicle.";

  public static void saveInstanceState(final ReportExaminationActivity target, Bundle state) {
    state.putString(BASE_KEY + "exame_no", target.exame_no);
    state.putString(BASE_KEY + "patient_id", target.patient_id);
  }

  public static void restoreInstanceState(final ReportExaminationActivity target, final Bundle state) {
    if (state == null) {
      return;
    }
    target.exame_no = state.getString(BASE_KEY + "exame_no");
    target.patient_id = state.getString(BASE_KEY + "patient_id");
  }

  private ReportExaminationActivity$$Icicle() {
  }
}

/*
 * Copies the activity's patientName and patientCode into a Bundle and back, each under a key
 * prefixed with BASE_KEY so they cannot clash with other entries in the same state Bundle.
 */
package com.lanrelor.rubik.report;

final class ReportExaminationListActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportExaminationListActivity$$Icicle.";

  private ReportExaminationListActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportExaminationListActivity target, android.os.Bundle state) {
    state.putString(BASE_KEY + "patientName", target.patientName);
    state.putString(BASE_KEY + "patientCode", target.patientCode);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportExaminationListActivity target, android.os.Bundle state) {
    // A null Bundle leaves both fields as they are; a Bundle that lacks a key sets that field to
    // null.
    if (state == null) {
      return;
    }
    target.patientName = (java.lang.String) state.getString(BASE_KEY + "patientName");
    target.patientCode = (java.lang.String) state.getString(BASE_KEY + "patientCode");
  }
}

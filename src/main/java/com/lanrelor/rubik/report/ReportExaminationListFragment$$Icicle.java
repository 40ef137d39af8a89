/*
 * Copies the fragment's patientName and patientCode into a Bundle and back, each under a key
 * prefixed with BASE_KEY.
 */
package com.lanrelor.rubik.report;

final class ReportExaminationListFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportExaminationListFragment$$Icicle.";

  private ReportExaminationListFragment$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportExaminationListFragment target, android.os.Bundle state) {
    state.putString(BASE_KEY + "patientName", target.patientName);
    state.putString(BASE_KEY + "patientCode", target.patientCode);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportExaminationListFragment target, android.os.Bundle state) {
    // A null Bundle leaves both fields untouched; a missing key reads back as null.
    if (state == null) {
      return;
    }
    target.patientName = (java.lang.String) state.getString(BASE_KEY + "patientName");
    target.patientCode = (java.lang.String) state.getString(BASE_KEY + "patientCode");
  }
}

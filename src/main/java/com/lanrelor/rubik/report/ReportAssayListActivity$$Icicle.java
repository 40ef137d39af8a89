/*
 * Saves ReportAssayListActivity's patientName and patientCode into a Bundle, and restores them,
 * under keys made of BASE_KEY and the field name. A null Bundle on restore leaves both fields as
 * they were.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

// Generated code from Icepick. Do not modify!
final class ReportAssayListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.report.ReportAssayListActivity$$Icicle.";

  public static void saveInstanceState(final ReportAssayListActivity target, Bundle state) {
    state.putString(BASE_KEY + "patientName", target.patientName);
    state.putString(BASE_KEY + "patientCode", target.patientCode);
  }

  public static void restoreInstanceState(final ReportAssayListActivity target, final Bundle state) {
    if (state == null) {
      return;
    }
    target.patientName = state.getString(BASE_KEY + "patientName");
    target.patientCode = state.getString(BASE_KEY + "patientCode");
  }

  private ReportAssayListActivity$$Icicle() {
  }
}

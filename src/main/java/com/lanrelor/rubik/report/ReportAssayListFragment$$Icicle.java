/*
 * Saves ReportAssayListFragment's patientName and patientCode into a Bundle under keys made of
 * BASE_KEY and the field name, and reads them back. A null Bundle on restore leaves both fields
 * unchanged.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

// Generated code from Icepick. Do not modify!
final class ReportAssayListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.report.ReportAssayListFragment$$Icicle.";

  public static void saveInstanceState(final ReportAssayListFragment target, Bundle state) {
    state.putString(BASE_KEY + "patientName", target.patientName);
    state.putString(BASE_KEY + "patientCode", target.patientCode);
  }

  public static void restoreInstanceState(final ReportAssayListFragment target, final Bundle state) {
    if (state == null) {
      return;
    }
    target.patientName = state.getString(BASE_KEY + "patientName");
    target.patientCode = state.getString(BASE_KEY + "patientCode");
  }

  private ReportAssayListFragment$$Icicle() {
  }
}

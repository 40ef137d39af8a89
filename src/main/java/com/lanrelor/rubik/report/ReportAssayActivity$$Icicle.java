/*
 * Writes ReportAssayActivity's test_no and patient_id into a Bundle and reads them back. Each key
 * is BASE_KEY plus the field name, so they cannot clash with other classes' entries. Restoring
 * from a null Bundle leaves both fields unchanged.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

// Generated code from Icepick. Do not modify!
final class ReportAssayActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.report.ReportAssayActivity$$Icicle.";

  public static void saveInstanceState(final ReportAssayActivity target, Bundle state) {
    state.putString(BASE_KEY + "test_no", target.test_no);
    state.putString(BASE_KEY + "patient_id", target.patient_id);
  }

  public static void restoreInstanceState(final ReportAssayActivity target, final Bundle state) {
    if (state == null) {
      return;
    }
    target.test_no = state.getString(BASE_KEY + "test_no");
    target.patient_id = state.getString(BASE_KEY + "patient_id");
  }

  private ReportAssayActivity$$Icicle() {
  }
}

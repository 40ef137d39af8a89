/*
 * Copies the fragment's number and type into a Bundle and back under BASE_KEY-prefixed keys.
 */
package com.lanrelor.rubik.report;

final class ReportSearchFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportSearchFragment$$Icicle.";

  private ReportSearchFragment$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportSearchFragment target, android.os.Bundle state) {
    state.putString(BASE_KEY + "number", target.number);
    state.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportSearchFragment target, android.os.Bundle state) {
    if (state == null) {
      return;
    }
    target.number = (java.lang.String) state.getString(BASE_KEY + "number");
    // A missing int key reads back as 0.
    target.type = (int) state.getInt(BASE_KEY + "type");
  }
}

/*
 * Saves and restores DepartClassFragment's type and id_2 in a Bundle, under keys prefixed with the
 * class name, so they survive recreation; restoring from a null Bundle leaves both fields
 * untouched.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

final class DepartClassFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DepartClassFragment$$Icicle.";

  private DepartClassFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.doctor.DepartClassFragment target, Bundle state) {
    state.putInt(BASE_KEY + "type", target.type);
    state.putLong(BASE_KEY + "id", target.id_2);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.doctor.DepartClassFragment target, Bundle state) {
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.id_2 = state.getLong(BASE_KEY + "id");
  }
}

/*
 * Saves and restores DoctorListActivity's class_id and class_name as strings in a Bundle, under
 * keys prefixed with the class name; restoring from a null Bundle returns at once and keeps the
 * current values.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

final class DoctorListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorListActivity$$Icicle.";

  private DoctorListActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.doctor.DoctorListActivity target, Bundle state) {
    state.putString(BASE_KEY + "class_id", target.class_id);
    state.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.doctor.DoctorListActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.class_id = state.getString(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }
}

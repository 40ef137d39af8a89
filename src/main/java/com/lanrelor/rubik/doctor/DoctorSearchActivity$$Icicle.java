/*
 * Saves a DoctorSearchActivity's keywrod field under BASE_KEY + "keywrod" and restores it. A null
 * saved Bundle leaves the field unchanged, and an absent key sets it to null.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

final class DoctorSearchActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorSearchActivity$$Icicle.";

  private DoctorSearchActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorSearchActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "keywrod", target.keywrod);
  }

  public static void restoreInstanceState(DoctorSearchActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.keywrod = savedInstanceState.getString(BASE_KEY + "keywrod");
  }
}

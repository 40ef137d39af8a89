/*
 * Saves a DoctorListNewActivity's class_id and class_name into a Bundle under BASE_KEY-prefixed
 * keys and restores them, skipping a null Bundle; an absent key reads back as 0 or null.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

final class DoctorListNewActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorListNewActivity$$Icicle.";

  private DoctorListNewActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorListNewActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(DoctorListNewActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
  }
}

/*
 * Stores HealthDoctorAddMainActivity's class_id field in a Bundle under a key prefixed with this
 * class's full name and restores it; a null Bundle leaves the field unchanged.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthDoctorAddMainActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddMainActivity$$Icicle.";

  private HealthDoctorAddMainActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDoctorAddMainActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
  }

  public static void restoreInstanceState(HealthDoctorAddMainActivity target,
      Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
  }
}

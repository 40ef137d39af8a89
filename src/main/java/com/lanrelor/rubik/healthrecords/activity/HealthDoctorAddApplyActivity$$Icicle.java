/*
 * Stores HealthDoctorAddApplyActivity's barcode field in a Bundle under a key prefixed with this
 * class's full name, and reads it back on recreation; a null Bundle leaves the field as it is.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthDoctorAddApplyActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddApplyActivity$$Icicle.";

  private HealthDoctorAddApplyActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDoctorAddApplyActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "barcode", target.barcode);
  }

  public static void restoreInstanceState(HealthDoctorAddApplyActivity target,
      Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.barcode = savedInstanceState.getString(BASE_KEY + "barcode");
  }
}

/*
 * Saves and restores the activity's locationModel as a Parcelable under a single key prefixed with
 * this class's name, so it cannot clash with other entries in the same Bundle. Restoring from a
 * null Bundle does nothing.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

import com.lanrelor.rubik.location.model.HospitalLocationModel;

final class HospitalperiheryActivity$$Icicle {

  private static final String BASE_KEY = "com.lanrelor.rubik.location.HospitalperiheryActivity$$Icicle.";

  private HospitalperiheryActivity$$Icicle() {
  }

  public static void saveInstanceState(HospitalperiheryActivity target, Bundle outState) {
    outState.putParcelable(BASE_KEY + "locationModel", target.locationModel);
  }

  public static void restoreInstanceState(HospitalperiheryActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    target.locationModel = (HospitalLocationModel) savedInstanceState.getParcelable(BASE_KEY + "locationModel");
  }
}

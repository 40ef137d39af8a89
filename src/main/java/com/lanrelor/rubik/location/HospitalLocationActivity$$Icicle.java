/*
 * Saves the activity's locationModel and isLoading into a Bundle and reads them back under the
 * same keys, each formed as BASE_KEY plus the field name, so the save and restore methods must
 * keep identical key strings.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

import com.lanrelor.rubik.location.model.HospitalLocationModel;

final class HospitalLocationActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.location.HospitalLocationActivity$$Icicle.";

  private HospitalLocationActivity$$Icicle() {
  }

  public static void saveInstanceState(HospitalLocationActivity target, Bundle state) {
    state.putParcelable(BASE_KEY + "locationModel", target.locationModel);
    state.putBoolean(BASE_KEY + "isLoading", target.isLoading);
  }

  public static void restoreInstanceState(HospitalLocationActivity target, Bundle state) {
    // A null bundle means no earlier state exists, so both fields keep the values they already
    // have.
    if (state == null) {
      return;
    }
    target.locationModel = (HospitalLocationModel) state.getParcelable(BASE_KEY + "locationModel");
    target.isLoading = state.getBoolean(BASE_KEY + "isLoading");
  }
}

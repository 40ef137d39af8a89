/*
 * Saves and restores the fragment's category flag and coordinates under keys prefixed with this
 * class's name. A null Bundle leaves the fields untouched. A Bundle that lacks a key yields 0 from
 * getInt or getDouble.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

final class HospitalperiheryFragment$$Icicle {

  private static final String BASE_KEY = "com.lanrelor.rubik.location.HospitalperiheryFragment$$Icicle.";

  private HospitalperiheryFragment$$Icicle() {
  }

  public static void saveInstanceState(HospitalperiheryFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "flag", target.flag);
    outState.putDouble(BASE_KEY + "longitude", target.longitude);
    outState.putDouble(BASE_KEY + "latitude", target.latitude);
  }

  public static void restoreInstanceState(HospitalperiheryFragment target, Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    target.flag = savedInstanceState.getInt(BASE_KEY + "flag");
    target.longitude = savedInstanceState.getDouble(BASE_KEY + "longitude");
    target.latitude = savedInstanceState.getDouble(BASE_KEY + "latitude");
  }
}

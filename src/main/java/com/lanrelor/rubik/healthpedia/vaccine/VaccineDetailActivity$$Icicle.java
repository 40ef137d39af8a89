package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;

/**
 * Saves and restores the state fields of {@link VaccineDetailActivity} in a Bundle.
 */
final class VaccineDetailActivity$$Icicle {
  /**
   * The full class name in the prefix keeps these keys apart from other state in the same bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.vaccine.VaccineDetailActivity$$Icicle.";

  private VaccineDetailActivity$$Icicle() { }

  public static void saveInstanceState(VaccineDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "name", target.name);
  }

  public static void restoreInstanceState(VaccineDetailActivity target, Bundle savedInstanceState) {
    // A null bundle leaves the fields as they are.
    if (savedInstanceState == null) {
      return;
    }
    target.id = savedInstanceState.getLong(BASE_KEY + "id");
    target.name = savedInstanceState.getString(BASE_KEY + "name");
  }
}

package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;

/**
 * Saves and restores the state fields of {@link VaccineSearchActivity} in a Bundle.
 */
final class VaccineSearchActivity$$Icicle {
  /**
   * The full class name in the prefix keeps these keys apart from other state in the same bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.vaccine.VaccineSearchActivity$$Icicle.";

  private VaccineSearchActivity$$Icicle() { }

  public static void saveInstanceState(VaccineSearchActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "keywrod", target.keywrod);
  }

  public static void restoreInstanceState(VaccineSearchActivity target, Bundle savedInstanceState) {
    // A null bundle leaves the fields as they are.
    if (savedInstanceState == null) {
      return;
    }
    target.keywrod = savedInstanceState.getString(BASE_KEY + "keywrod");
  }
}

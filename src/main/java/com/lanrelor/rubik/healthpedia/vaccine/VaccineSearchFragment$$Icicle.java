package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;

/**
 * Saves and restores the state fields of {@link VaccineSearchFragment} in a Bundle.
 */
final class VaccineSearchFragment$$Icicle {
  /**
   * The full class name in the prefix keeps these keys apart from other state in the same bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.vaccine.VaccineSearchFragment$$Icicle.";

  private VaccineSearchFragment$$Icicle() { }

  public static void saveInstanceState(VaccineSearchFragment target, Bundle outState) {
    outState.putString(BASE_KEY + "keyword", target.keyword);
  }

  public static void restoreInstanceState(VaccineSearchFragment target, Bundle savedInstanceState) {
    // A null bundle leaves the fields as they are.
    if (savedInstanceState == null) {
      return;
    }
    target.keyword = savedInstanceState.getString(BASE_KEY + "keyword");
  }
}

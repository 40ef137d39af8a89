package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;

/**
 * Saves and restores the state fields of {@link FirstAidSearchActivity} in a Bundle.
 */
final class FirstAidSearchActivity$$Icicle {
  /**
   * The full class name in the prefix keeps these keys apart from other state in the same bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.fristaid.FirstAidSearchActivity$$Icicle.";

  private FirstAidSearchActivity$$Icicle() { }

  /**
   * Stores the state fields in the bundle.
   * @param target FirstAidSearchActivity instance
   * @param outState Bundle to save state to
   */
  public static void saveInstanceState(FirstAidSearchActivity target, Bundle outState) {
    // A null keyword is stored as null and restored as null.
    outState.putString(BASE_KEY + "keyword", target.keyword);
  }

  /**
   * Restores the state fields from the bundle.
   * @param target FirstAidSearchActivity instance
   * @param savedInstanceState Bundle to restore state from
   */
  public static void restoreInstanceState(FirstAidSearchActivity target, Bundle savedInstanceState) {
    // A null bundle leaves the current keyword as it is.
    if (savedInstanceState == null) {
      return;
    }
    target.keyword = savedInstanceState.getString(BASE_KEY + "keyword");
  }
}

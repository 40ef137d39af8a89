package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;

/**
 * Saves and restores the state fields of {@link FristAidDetailActivity} in a Bundle.
 */
final class FristAidDetailActivity$$Icicle {
  /**
   * The full class name in the prefix keeps these keys apart from other state in the same bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.fristaid.FristAidDetailActivity$$Icicle.";

  private FristAidDetailActivity$$Icicle() { }

  public static void saveInstanceState(FristAidDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(FristAidDetailActivity target, Bundle savedInstanceState) {
    // A null bundle leaves the fields as they are.
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
  }
}

package com.lanrelor.rubik.healthpedia.tools;

import android.os.Bundle;

/**
 * Saves and restores the state fields of {@link ToolResultActivity} in a Bundle.
 */
final class ToolResultActivity$$Icicle {
  /**
   * The full class name in the prefix keeps these keys apart from other state in the same bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.tools.ToolResultActivity$$Icicle.";

  private ToolResultActivity$$Icicle() { }

  public static void saveInstanceState(ToolResultActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "result", target.result);
  }

  public static void restoreInstanceState(ToolResultActivity target, Bundle savedInstanceState) {
    // A null bundle leaves the fields as they are.
    if (savedInstanceState == null) {
      return;
    }
    target.result = savedInstanceState.getString(BASE_KEY + "result");
  }
}

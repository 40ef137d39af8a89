/*
 * Saves MyQuestionRecordFragment's type string into a Bundle and restores it under a key prefixed
 * by BASE_KEY, so the record category survives recreation of the fragment.
 */
package com.lanrelor.rubik.online.fragment;

import android.os.Bundle;

final class MyQuestionRecordFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment$$Icicle.";

  private MyQuestionRecordFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment target, Bundle outState) {
    outState.putString(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment target, Bundle savedInstanceState) {
    // A null Bundle returns early, leaving type as it is.
    if (savedInstanceState == null) {
      return;
    }
    target.type = savedInstanceState.getString(BASE_KEY + "type");
  }
}

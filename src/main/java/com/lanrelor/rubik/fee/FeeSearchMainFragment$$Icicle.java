/*
 * Writes FeeSearchMainFragment's number and type fields into a Bundle and reads them back.
 * restoreInstanceState returns early on a null bundle, so the fields keep their current values in
 * that case.
 */
package com.lanrelor.rubik.fee;

import android.os.Bundle;

final class FeeSearchMainFragment$$Icicle {
  /**
   * The class-name prefix keeps these keys apart from other entries stored in the same bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.fee.FeeSearchMainFragment$$Icicle.";

  private FeeSearchMainFragment$$Icicle() { }

  public static void saveInstanceState(FeeSearchMainFragment target, Bundle outState) {
    outState.putString(BASE_KEY + "number", target.number);
    outState.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(FeeSearchMainFragment target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.number = savedInstanceState.getString(BASE_KEY + "number");
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
  }
}

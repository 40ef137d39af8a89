/*
 * Copies the activity's pos field into a Bundle and back, under one key built from BASE_KEY, so a
 * recreated activity gets its selected position again.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class CheckRecordMainActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckRecordMainActivity$$Icicle.";

  private CheckRecordMainActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckRecordMainActivity target, Bundle state) {
    state.putInt(BASE_KEY + "pos", target.pos);
  }

  /**
   * A null bundle leaves pos untouched, and a bundle without the key yields 0.
   */
  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckRecordMainActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.pos = state.getInt(BASE_KEY + "pos");
  }
}

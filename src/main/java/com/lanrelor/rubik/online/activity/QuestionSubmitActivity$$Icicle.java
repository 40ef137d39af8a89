/*
 * Saves the activity's doctor_id into a Bundle under a key built from BASE_KEY and reads it back
 * on restore; a null bundle leaves the field unchanged.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

final class QuestionSubmitActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.QuestionSubmitActivity$$Icicle.";

  private QuestionSubmitActivity$$Icicle() {
  }

  public static void saveInstanceState(QuestionSubmitActivity target, Bundle state) {
    state.putInt(BASE_KEY + "doctor_id", target.doctor_id);
  }

  public static void restoreInstanceState(QuestionSubmitActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.doctor_id = state.getInt(BASE_KEY + "doctor_id");
  }
}

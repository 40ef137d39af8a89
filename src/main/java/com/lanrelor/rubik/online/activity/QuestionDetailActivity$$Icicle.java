/*
 * Copies the activity's status and param_id fields into a Bundle and back. Each key is prefixed
 * with this class's full name, so these entries don't clash with other keys in the same Bundle.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

// Generated code from Icepick. Do not modify!
final class QuestionDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.QuestionDetailActivity$$Icicle.";

  private QuestionDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.online.activity.QuestionDetailActivity target, Bundle state) {
    state.putString(BASE_KEY + "status", target.status);
    state.putInt(BASE_KEY + "param_id", target.param_id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.online.activity.QuestionDetailActivity target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep whatever values they already hold.
    if (state == null) {
      return;
    }
    target.status = state.getString(BASE_KEY + "status");
    target.param_id = state.getInt(BASE_KEY + "param_id");
  }
}

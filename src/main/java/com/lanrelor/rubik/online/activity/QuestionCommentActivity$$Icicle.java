/*
 * Saves and restores the question_id and type fields of QuestionCommentActivity in a Bundle, each
 * key prefixed with BASE_KEY to keep it apart from other entries.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

/**
 * Automatically generated file for instance save/restore. Do not modify!
 */
final class QuestionCommentActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.QuestionCommentActivity$$Icicle.";

  private QuestionCommentActivity$$Icicle() {
  }

  public static void saveInstanceState(QuestionCommentActivity target, Bundle state) {
    state.putInt(BASE_KEY + "question_id", target.question_id);
    state.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(QuestionCommentActivity target, Bundle state) {
    // A null Bundle means no saved state, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.question_id = state.getInt(BASE_KEY + "question_id");
    target.type = state.getInt(BASE_KEY + "type");
  }
}

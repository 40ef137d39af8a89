/*
 * Writes DoctorQuestionListFragment's doc_id into a Bundle and reads it back. The key is prefixed
 * with BASE_KEY so it cannot clash with other entries in the fragment's state.
 */
package com.lanrelor.rubik.online.fragment;

import android.os.Bundle;

final class DoctorQuestionListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment$$Icicle.";

  private DoctorQuestionListFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "doc_id", target.doc_id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment target, Bundle savedInstanceState) {
    // A null Bundle returns early and keeps doc_id unchanged.
    if (savedInstanceState == null) {
      return;
    }
    target.doc_id = savedInstanceState.getInt(BASE_KEY + "doc_id");
  }
}

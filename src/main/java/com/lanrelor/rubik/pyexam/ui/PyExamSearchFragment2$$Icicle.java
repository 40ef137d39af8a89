/*
 * Saves and restores PyExamSearchFragment2's number and name fields in a Bundle, under keys
 * prefixed with this class's full name; code and the loaded model are not among the saved fields.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.os.Bundle;

final class PyExamSearchFragment2$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.pyexam.ui.PyExamSearchFragment2$$Icicle.";

  private PyExamSearchFragment2$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.pyexam.ui.PyExamSearchFragment2 target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "number", target.number);
    outState.putString(BASE_KEY + "name", target.name);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.pyexam.ui.PyExamSearchFragment2 target, android.os.Bundle savedInstanceState) {
    // There is nothing to restore on a fresh start, so the fields are left untouched.
    if (savedInstanceState == null) {
      return;
    }
    target.number = savedInstanceState.getString(BASE_KEY + "number");
    target.name = savedInstanceState.getString(BASE_KEY + "name");
  }
}

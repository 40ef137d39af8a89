/*
 * Stores PyExamSuccListActivity's type and idCard in a Bundle and reads them back, with keys
 * prefixed by this class's full name to keep them apart from other entries.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.os.Bundle;

final class PyExamSuccListActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.pyexam.ui.PyExamSuccListActivity$$Icicle.";

  private PyExamSuccListActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.pyexam.ui.PyExamSuccListActivity target, android.os.Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "idCard", target.idCard);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.pyexam.ui.PyExamSuccListActivity target, android.os.Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // getInt yields 0 if the key is absent.
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
    target.idCard = savedInstanceState.getString(BASE_KEY + "idCard");
  }
}

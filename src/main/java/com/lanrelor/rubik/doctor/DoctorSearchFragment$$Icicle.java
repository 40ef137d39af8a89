/*
 * Stores a DoctorSearchFragment's keyword under BASE_KEY + "keyword" and reads it back; a null
 * saved Bundle leaves the field as it is, and a missing key yields null.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

final class DoctorSearchFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorSearchFragment$$Icicle.";

  private DoctorSearchFragment$$Icicle() {
  }

  public static void saveInstanceState(DoctorSearchFragment target, Bundle outState) {
    outState.putString(BASE_KEY + "keyword", target.keyword);
  }

  public static void restoreInstanceState(DoctorSearchFragment target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.keyword = savedInstanceState.getString(BASE_KEY + "keyword");
  }
}

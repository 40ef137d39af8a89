/*
 * Writes DoctorDetailInfoFragment's doctorId into a Bundle and reads it back, under a key prefixed
 * by BASE_KEY so it stays apart from other entries in the same Bundle.
 */
package com.lanrelor.rubik.online.fragment;

import android.os.Bundle;

final class DoctorDetailInfoFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment$$Icicle.";

  private DoctorDetailInfoFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "id", target.doctorId);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment target, Bundle savedInstanceState) {
    // A null Bundle leaves the current doctorId as it is.
    if (savedInstanceState == null) {
      return;
    }
    target.doctorId = savedInstanceState.getInt(BASE_KEY + "id");
  }
}

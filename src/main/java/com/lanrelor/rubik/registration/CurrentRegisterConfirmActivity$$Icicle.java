/*
 * Saves and restores the card and model fields of CurrentRegisterConfirmActivity in a Bundle. Each
 * value is stored under BASE_KEY plus the field name. The fields are read and written directly, so
 * they must stay visible within this package.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

import com.lanrelor.rubik.registration.model.ListCurRegisterDoctorModel;

import zj.health.patient.model.TreateCardModel;

final class CurrentRegisterConfirmActivity$$Icicle {
  /**
   * The prefix keeps these keys from clashing with other entries in the same Bundle. Save and
   * restore must build identical keys.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.CurrentRegisterConfirmActivity$$Icicle.";

  /**
   * Private and empty, so the class is used only through its static methods.
   */
  private CurrentRegisterConfirmActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.registration.CurrentRegisterConfirmActivity target, Bundle outState) {
    outState.putParcelable(BASE_KEY + "card", target.card);
    outState.putSerializable(BASE_KEY + "model", target.model);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.CurrentRegisterConfirmActivity target, Bundle savedInstanceState) {
    // On a first launch there is no Bundle, and the fields are left as they are.
    if (savedInstanceState == null) {
      return;
    }
    target.card = (TreateCardModel) savedInstanceState.getParcelable(BASE_KEY + "card");
    target.model = (ListCurRegisterDoctorModel) savedInstanceState.getSerializable(BASE_KEY + "model");
  }
}

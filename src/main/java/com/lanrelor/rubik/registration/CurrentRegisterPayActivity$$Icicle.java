/*
 * Saves the pay screen's confirmed registration model into a Bundle under a class-prefixed key and
 * reads it back. Restore does nothing for a null Bundle.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

import com.lanrelor.rubik.registration.model.CurrentRegisterConfirmModel;

final class CurrentRegisterPayActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.CurrentRegisterPayActivity$$Icicle.";

  private CurrentRegisterPayActivity$$Icicle() {
  }

  public static void saveInstanceState(CurrentRegisterPayActivity target, Bundle outState) {
    outState.putSerializable(BASE_KEY + "model", target.model);
  }

  public static void restoreInstanceState(CurrentRegisterPayActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.model = (CurrentRegisterConfirmModel) savedInstanceState.getSerializable(BASE_KEY + "model");
  }
}

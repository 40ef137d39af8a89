/*
 * Saves and restores UserRegisterActivity's package-private isRun flag in a Bundle under a key
 * built from the class name; restoring from a null Bundle leaves the field unchanged.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

final class UserRegisterActivity$$Icicle {
  private static final String BASE_KEY =
      "com.lanrelor.rubik.user.UserRegisterActivity$$Icicle.";

  private UserRegisterActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.user.UserRegisterActivity target, Bundle outState) {
    outState.putBoolean(BASE_KEY + "isRun", target.isRun);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.user.UserRegisterActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.isRun = savedInstanceState.getBoolean(BASE_KEY + "isRun");
  }
}

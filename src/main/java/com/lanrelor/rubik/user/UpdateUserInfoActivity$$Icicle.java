package com.lanrelor.rubik.user;

import android.os.Bundle;

/**
 * Helps you save fields to a bundle in Android.
 *
 * Generated for {@link UpdateUserInfoActivity}.
 */
final class UpdateUserInfoActivity$$Icicle {
  private UpdateUserInfoActivity$$Icicle() {
  }

  /**
   * Prefixed with the class name so the field's key does not collide with other entries in the
   * same bundle.
   */
  private static final String BASE_KEY
      = "com.lanrelor.rubik.user.UpdateUserInfoActivity$$Icicle.";

  public static void saveInstanceState(UpdateUserInfoActivity target, Bundle state) {
    state.putInt(BASE_KEY + "from", target.from);
  }

  public static void restoreInstanceState(UpdateUserInfoActivity target, Bundle state) {
    // A null bundle leaves "from" untouched.
    if (state == null) {
      return;
    }
    // getInt yields 0 when the key is absent, which success() treats as no result code.
    target.from = state.getInt(BASE_KEY + "from");
  }
}

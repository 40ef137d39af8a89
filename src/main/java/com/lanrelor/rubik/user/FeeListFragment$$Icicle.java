/*
 * Writes FeeListFragment's number and type fields into a Bundle under keys prefixed with BASE_KEY,
 * and reads them back from the same keys on restore.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

final class FeeListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.user.FeeListFragment$$Icicle.";

  private FeeListFragment$$Icicle() { }

  public static void saveInstanceState(FeeListFragment target, Bundle state) {
    state.putString(BASE_KEY + "number", target.number);
    state.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(FeeListFragment target, Bundle state) {
    // A null bundle leaves both fields unchanged.
    if (state == null) {
      return;
    }
    target.number = state.getString(BASE_KEY + "number");
    target.type = state.getInt(BASE_KEY + "type");
  }
}

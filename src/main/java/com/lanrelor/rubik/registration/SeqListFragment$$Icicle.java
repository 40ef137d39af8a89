/*
 * Stores SeqListFragment's number and type under keys prefixed with this helper's qualified name,
 * and writes them back onto the fragment on restore; a null bundle on restore is ignored.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

final class SeqListFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.SeqListFragment$$Icicle.";

  private SeqListFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.registration.SeqListFragment target, Bundle state) {
    state.putString(BASE_KEY + "number", target.number);
    state.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.SeqListFragment target, Bundle state) {
    if (state == null) {
      return;
    }
    target.number = state.getString(BASE_KEY + "number");
    target.type = state.getInt(BASE_KEY + "type");
  }
}

/*
 * Saves RegisterPayActivity's type, id, phone and order_id into a Bundle and restores them, with
 * each key prefixed by BASE_KEY so it cannot clash with other entries. Both methods must use the
 * same key names for the values to round-trip. On restore, a null bundle leaves the target's
 * fields unchanged.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

final class RegisterPayActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.RegisterPayActivity$$Icicle.";

  private RegisterPayActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.registration.RegisterPayActivity target, Bundle state) {
    state.putInt(BASE_KEY + "type", target.type);
    state.putInt(BASE_KEY + "id", target.id);
    state.putString(BASE_KEY + "phone", target.phone);
    state.putString(BASE_KEY + "order_id", target.order_id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.RegisterPayActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.id = state.getInt(BASE_KEY + "id");
    target.phone = state.getString(BASE_KEY + "phone");
    target.order_id = state.getString(BASE_KEY + "order_id");
  }
}

/*
 * Saves four fields of the registration detail screen into a Bundle, each under BASE_KEY plus the
 * field name, and restores them from the same keys. Writes and reads must use identical key
 * strings, so renaming one side alone loses that value on recreation.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

final class CurrentRegisterDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.CurrentRegisterDetailActivity$$Icicle.";

  private CurrentRegisterDetailActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.registration.CurrentRegisterDetailActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putInt(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "phone", target.phone);
    outState.putString(BASE_KEY + "order_id", target.order_id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.CurrentRegisterDetailActivity target, Bundle savedInstanceState) {
    // A null bundle means a fresh start, so the fields keep their current values; a missing int
    // key reads back as 0.
    if (savedInstanceState == null) {
      return;
    }
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
    target.id = savedInstanceState.getInt(BASE_KEY + "id");
    target.phone = savedInstanceState.getString(BASE_KEY + "phone");
    target.order_id = savedInstanceState.getString(BASE_KEY + "order_id");
  }
}

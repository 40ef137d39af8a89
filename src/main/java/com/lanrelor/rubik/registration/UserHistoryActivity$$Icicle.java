/*
 * Saves UserHistoryActivity's type and idCard fields into a Bundle and restores them. Each key is
 * prefixed with this class's full name so the entries can't clash with other keys in the same
 * Bundle. Restoring from a null Bundle does nothing, and a missing key comes back as 0 for type
 * and null for idCard.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

final class UserHistoryActivity$$Icicle {
  private UserHistoryActivity$$Icicle() {
  }

  private static final String BASE_KEY = "com.lanrelor.rubik.registration.UserHistoryActivity$$Icicle.";

  public static void saveInstanceState(UserHistoryActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "idCard", target.idCard);
  }

  public static void restoreInstanceState(UserHistoryActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
    target.idCard = savedInstanceState.getString(BASE_KEY + "idCard");
  }
}

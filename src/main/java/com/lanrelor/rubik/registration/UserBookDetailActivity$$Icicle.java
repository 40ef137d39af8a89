/*
 * Saves the activity's type, booking id, phone and order id into a Bundle and reads them back
 * after recreation. Each value is stored under the class-name prefix plus a short suffix, so the
 * restore step must use the same suffixes as the save step.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

final class UserBookDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.UserBookDetailActivity$$Icicle.";

  private UserBookDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(UserBookDetailActivity target, Bundle state) {
    state.putInt(BASE_KEY + "type", target.type);
    state.putInt(BASE_KEY + "id", target.bookId);
    state.putString(BASE_KEY + "phone", target.phone);
    state.putString(BASE_KEY + "order_id", target.order_id);
  }

  public static void restoreInstanceState(UserBookDetailActivity target, Bundle state) {
    // With no saved bundle the target's fields are left as they are.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.bookId = state.getInt(BASE_KEY + "id");
    target.phone = state.getString(BASE_KEY + "phone");
    target.order_id = state.getString(BASE_KEY + "order_id");
  }
}

/*
 * Saves and restores the activity's barcode field in a Bundle, under a key prefixed with this
 * helper's full class name, so the entered or passed-in code survives the activity being
 * recreated.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

@SuppressWarnings("ALL") final class HealthInvitationcodeGetActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthInvitationcodeGetActivity$$Icicle.";

  private HealthInvitationcodeGetActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.HealthInvitationcodeGetActivity object, Bundle outState) {
    outState.putString(BASE_KEY + "barcode", object.barcode);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.HealthInvitationcodeGetActivity object, Bundle state) {
    // With no saved state the field keeps its current value, while a bundle that lacks the key
    // sets it to null.
    if (state == null) {
      return;
    }
    object.barcode = ((String) state.getString(BASE_KEY + "barcode"));
  }
}

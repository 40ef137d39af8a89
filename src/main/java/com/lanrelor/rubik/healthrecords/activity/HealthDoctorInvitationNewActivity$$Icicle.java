/*
 * Stores HealthDoctorInvitationNewActivity's class_type, class_id and class_name in a Bundle, each
 * under a key prefixed with this class's full name, and restores all three. A null Bundle leaves
 * the fields unchanged. If the class_id key is missing, getLong gives 0, and a missing string key
 * gives null.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthDoctorInvitationNewActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDoctorInvitationNewActivity$$Icicle.";

  private HealthDoctorInvitationNewActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDoctorInvitationNewActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(HealthDoctorInvitationNewActivity target,
      Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
  }
}

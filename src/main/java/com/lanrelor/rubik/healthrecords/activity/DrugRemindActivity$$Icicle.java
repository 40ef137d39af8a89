/*
 * Writes a DrugRemindActivity's targetId and userId into a Bundle under keys prefixed with this
 * class's name, and reads them back. Restoring does nothing when the Bundle is null.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class DrugRemindActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DrugRemindActivity$$Icicle.";

  private DrugRemindActivity$$Icicle() {
  }

  public static void saveInstanceState(DrugRemindActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "id", target.targetId);
    outState.putString(BASE_KEY + "userId", target.userId);
  }

  public static void restoreInstanceState(DrugRemindActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // getInt returns 0 when the key is missing, not the -1 the activity uses for no target.
    target.targetId = savedInstanceState.getInt(BASE_KEY + "id");
    target.userId = savedInstanceState.getString(BASE_KEY + "userId");
  }
}

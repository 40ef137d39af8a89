/*
 * Saves and restores the activity's class_id and class_name in a Bundle under keys prefixed with
 * this class's name; a null Bundle on restore changes nothing.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

// Icepick stuff below.

final class PossibleSymptomListActivity$$Icicle 
{
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.PossibleSymptomListActivity$$Icicle.";

  private PossibleSymptomListActivity$$Icicle() {
  }

  public static void saveInstanceState(PossibleSymptomListActivity target, Bundle state) 
  {
    state.putLong(BASE_KEY + "class_id", target.class_id);
    state.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(PossibleSymptomListActivity target, Bundle state) 
  {
    if (state == null) {
      return;
    }

    // A missing key gives 0 for class_id and null for class_name.
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }

}

/*
 * Writes the activity's type field into a Bundle under a key built from BASE_KEY plus the field
 * name, and reads it back from the same key on restore.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

final class SymptomCheckActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.SymptomCheckActivity$$Icicle.";

  private SymptomCheckActivity$$Icicle() { }

  public static void saveInstanceState(SymptomCheckActivity target, Bundle state) {
    state.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(SymptomCheckActivity target, Bundle state) {
    // A null bundle leaves type unchanged.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
  }
}

/*
 * Saves DiseaseSearchActivity's keywrod field into a Bundle and restores it under a key prefixed
 * with this class's name; restore ignores a null Bundle.
 */
package com.lanrelor.rubik.disease.activity.search;

import android.os.Bundle;

final class DiseaseSearchActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.disease.activity.search.DiseaseSearchActivity$$Icicle.";

  private DiseaseSearchActivity$$Icicle() {
  }

  public static void saveInstanceState(DiseaseSearchActivity target, Bundle state) {
    state.putString(BASE_KEY + "keywrod", target.keywrod);
  }

  public static void restoreInstanceState(DiseaseSearchActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.keywrod = state.getString(BASE_KEY + "keywrod");
  }
}

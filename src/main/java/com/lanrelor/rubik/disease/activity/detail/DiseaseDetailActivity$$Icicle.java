/*
 * Saves DiseaseDetailActivity's id, name and from into a Bundle, and restores them from it, under
 * keys prefixed with this class's full name, so the screen keeps its disease after being
 * recreated.
 */
package com.lanrelor.rubik.disease.activity.detail;

import android.os.Bundle;

final class DiseaseDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity$$Icicle.";

  private DiseaseDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(DiseaseDetailActivity target, Bundle state) {
    state.putLong(BASE_KEY + "id", target.id);
    state.putString(BASE_KEY + "name", target.name);
    state.putString(BASE_KEY + "from", target.from);
  }

  public static void restoreInstanceState(DiseaseDetailActivity target, Bundle state) {
    // With no saved Bundle, restoring leaves every field unchanged.
    if (state == null) {
      return;
    }
    target.id = state.getLong(BASE_KEY + "id");
    target.name = state.getString(BASE_KEY + "name");
    target.from = state.getString(BASE_KEY + "from");
  }
}

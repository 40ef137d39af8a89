/*
 * Saves DetailFragment's id, type and from into a Bundle, and restores them from it, under keys
 * that start with this class's full name, so the values survive the fragment being recreated.
 */
package com.lanrelor.rubik.disease.activity.detail;

import android.os.Bundle;

final class DetailFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.disease.activity.detail.DetailFragment$$Icicle.";

  private DetailFragment$$Icicle() {
  }

  public static void saveInstanceState(DetailFragment target, Bundle state) {
    state.putLong(BASE_KEY + "id", target.id);
    state.putInt(BASE_KEY + "type", target.type);
    state.putString(BASE_KEY + "from", target.from);
  }

  public static void restoreInstanceState(DetailFragment target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.id = state.getLong(BASE_KEY + "id");
    target.type = state.getInt(BASE_KEY + "type");
    target.from = state.getString(BASE_KEY + "from");
  }
}

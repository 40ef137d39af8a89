/*
 * Saves and restores the int id field of MedicineListFragment in a Bundle, under a key prefixed
 * with this class's full name; restoring from a null bundle leaves the id unchanged.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

final class MedicineListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.article.MedicineListFragment$$Icicle.";

  private MedicineListFragment$$Icicle() {
  }

  public static void saveInstanceState(MedicineListFragment target, Bundle state) {
    state.putInt(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(MedicineListFragment target, Bundle state) {
    if (state == null) {
      return;
    }
    target.id = state.getInt(BASE_KEY + "id");
  }
}

/*
 * Copies the fragment's type, key and id into a Bundle and reads them back, each stored under
 * BASE_KEY plus a field suffix, so the save and restore methods must use matching suffixes.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

final class ListFloorFacultyFragment$$Icicle {
  private ListFloorFacultyFragment$$Icicle() {
  }

  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.location.ListFloorFacultyFragment$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.location.ListFloorFacultyFragment target, Bundle state) {
    state.putInt(BASE_KEY + "type", target.type);
    state.putString(BASE_KEY + "key", target.key);
    state.putLong(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.location.ListFloorFacultyFragment target, Bundle state) {
    // A null bundle leaves the target's fields as they were.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.key = state.getString(BASE_KEY + "key");
    target.id = state.getLong(BASE_KEY + "id");
  }
}

/*
 * Copies FloorListActivity's keywrod, type and id_2 into a Bundle and back, each under a key
 * prefixed with this class's name. FloorListActivity calls the restore side only when recreated,
 * and id_2 is stored under the key "id".
 */
package com.lanrelor.rubik.location;

final class FloorListActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.location.FloorListActivity$$Icicle.";

  private FloorListActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.location.FloorListActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "keywrod", target.keywrod);
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putInt(BASE_KEY + "id", target.id_2);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.location.FloorListActivity target, android.os.Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.keywrod = savedInstanceState.getString(BASE_KEY + "keywrod");
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
    target.id_2 = savedInstanceState.getInt(BASE_KEY + "id");
  }
}

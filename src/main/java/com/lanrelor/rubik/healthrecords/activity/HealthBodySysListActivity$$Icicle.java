/*
 * Writes class_id and class_name of a HealthBodySysListActivity into a Bundle and reads them back,
 * under keys prefixed by BASE_KEY so they do not clash with other entries.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthBodySysListActivity$$Icicle {
  
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthBodySysListActivity$$Icicle.";
  
  private HealthBodySysListActivity$$Icicle() { }
  
  public static void saveInstanceState(HealthBodySysListActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }
  
  public static void restoreInstanceState(HealthBodySysListActivity target, Bundle savedInstanceState) {
    // A null bundle leaves both fields untouched. A bundle without the keys gives 0 for class_id
    // and null for class_name.
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
  }
}

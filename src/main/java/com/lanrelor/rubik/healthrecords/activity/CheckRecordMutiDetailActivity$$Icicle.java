/*
 * Writes the detail activity's id, name, time, type and class_id into a Bundle and reads them
 * back, each under BASE_KEY plus the field name, so a recreated screen reloads the same record.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class CheckRecordMutiDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity$$Icicle.";

  private CheckRecordMutiDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity target, Bundle state) {
    state.putLong(BASE_KEY + "id", target.id);
    state.putString(BASE_KEY + "name", target.name);
    state.putString(BASE_KEY + "time", target.time);
    state.putString(BASE_KEY + "type", target.type);
    state.putLong(BASE_KEY + "class_id", target.class_id);
  }

  /**
   * Returns early on a null bundle; missing keys give 0 for the longs and null for the strings,
   * per Bundle's defaults.
   */
  public static void restoreInstanceState(com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.id = state.getLong(BASE_KEY + "id");
    target.name = state.getString(BASE_KEY + "name");
    target.time = state.getString(BASE_KEY + "time");
    target.type = state.getString(BASE_KEY + "type");
    target.class_id = state.getLong(BASE_KEY + "class_id");
  }
}

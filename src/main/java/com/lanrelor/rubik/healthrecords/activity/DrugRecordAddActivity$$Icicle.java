/*
 * Static helpers that save the record id and the seven text fields of a DrugRecordAddActivity into
 * a Bundle under class-prefixed keys, and write them back onto a recreated activity.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class DrugRecordAddActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity$$Icicle.";

  private DrugRecordAddActivity$$Icicle() {
  }

  public static void saveInstanceState(DrugRecordAddActivity target, Bundle outState) {
    // class_id is the only numeric entry; every other entry is stored as a string.
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_start", target.class_start);
    outState.putString(BASE_KEY + "class_end", target.class_end);
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putString(BASE_KEY + "class_unit", target.class_unit);
    outState.putString(BASE_KEY + "class_times", target.class_times);
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putString(BASE_KEY + "class_dose", target.class_dose);
  }

  public static void restoreInstanceState(DrugRecordAddActivity target, Bundle savedInstanceState) {
    // A null bundle returns at once and leaves all the fields as they were.
    if (savedInstanceState == null) {
      return;
    }
    // A missing class_id reads as 0, not the -1 that DrugRecordAddActivity treats as add mode, and
    // missing strings read as null.
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.class_start = savedInstanceState.getString(BASE_KEY + "class_start");
    target.class_end = savedInstanceState.getString(BASE_KEY + "class_end");
    target.class_type = savedInstanceState.getString(BASE_KEY + "class_type");
    target.class_unit = savedInstanceState.getString(BASE_KEY + "class_unit");
    target.class_times = savedInstanceState.getString(BASE_KEY + "class_times");
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
    target.class_dose = savedInstanceState.getString(BASE_KEY + "class_dose");
  }
}

/*
 * Saves the seven restorable fields of CheckImageRecordActivity into a Bundle and reads them back,
 * each under a fixed class-qualified prefix plus the field name. Saving and restoring must
 * therefore use identical key strings.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class CheckImageRecordActivity$$Icicle {
  /**
   * The prefix keeps these keys apart from other entries the activity or its superclasses put in
   * the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity$$Icicle.";

  private CheckImageRecordActivity$$Icicle() {
  }

  public static void saveInstanceState(CheckImageRecordActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "name", target.name);
    outState.putLong(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "type", target.type);
    outState.putLong(BASE_KEY + "class_record_id", target.class_record_id);
    outState.putString(BASE_KEY + "times", target.times);
    outState.putParcelableArrayList(BASE_KEY + "class_unit_list", target.class_unit_list);
    outState.putString(BASE_KEY + "class_img", target.class_img);
  }

  /**
   * A null bundle leaves the target unchanged. Keys missing from a non-null bundle read back as 0
   * for the longs and null for strings and the list.
   */
  public static void restoreInstanceState(CheckImageRecordActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.name = savedInstanceState.getString(BASE_KEY + "name");
    target.id = savedInstanceState.getLong(BASE_KEY + "id");
    target.type = savedInstanceState.getString(BASE_KEY + "type");
    target.class_record_id = savedInstanceState.getLong(BASE_KEY + "class_record_id");
    target.times = savedInstanceState.getString(BASE_KEY + "times");
    target.class_unit_list = savedInstanceState.getParcelableArrayList(BASE_KEY + "class_unit_list");
    target.class_img = savedInstanceState.getString(BASE_KEY + "class_img");
  }
}

/*
 * Copies the eight reminder form fields of DrugRemindAddActivity into a Bundle and reads them
 * back, each under the fixed class-name prefix plus the field name. restoreInstanceState leaves
 * the activity untouched when the bundle is null. A key missing from a non-null bundle yields 0
 * for id and null for the string fields.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class DrugRemindAddActivity$$Icicle {
  /**
   * Both methods use this same prefix, so every key written on save is found again on restore.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.DrugRemindAddActivity$$Icicle.";

  private DrugRemindAddActivity$$Icicle() { }

  public static void saveInstanceState(DrugRemindAddActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "userId", target.userId);
    outState.putString(BASE_KEY + "drugName", target.drugName);
    outState.putString(BASE_KEY + "startDay", target.startDay);
    outState.putString(BASE_KEY + "nextDay", target.nextDay);
    outState.putString(BASE_KEY + "rate", target.rate);
    outState.putString(BASE_KEY + "timeString", target.timeString);
    outState.putString(BASE_KEY + "isOpen", target.isOpen);
  }

  public static void restoreInstanceState(DrugRemindAddActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.id = savedInstanceState.getInt(BASE_KEY + "id");
    target.userId = savedInstanceState.getString(BASE_KEY + "userId");
    target.drugName = savedInstanceState.getString(BASE_KEY + "drugName");
    target.startDay = savedInstanceState.getString(BASE_KEY + "startDay");
    target.nextDay = savedInstanceState.getString(BASE_KEY + "nextDay");
    target.rate = savedInstanceState.getString(BASE_KEY + "rate");
    target.timeString = savedInstanceState.getString(BASE_KEY + "timeString");
    target.isOpen = savedInstanceState.getString(BASE_KEY + "isOpen");
  }
}

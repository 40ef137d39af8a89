package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores the instance state of {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity}.
 *
 */
final class CheckRecordDetailActivity$$Icicle {
   /**
    * Static helper only; it is never instantiated.
    */
   private CheckRecordDetailActivity$$Icicle() {
   }

   /**
    * Every key gets this prefix so the fields cannot collide with other entries stored in the same
    * Bundle.
    */
   private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity$$Icicle.";

   /**
    * Save the state of fields annotated with {@link zj.health.patient.Icicle}.
    *
    * Generated from:
    * <ul>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#class_id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#time}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#name}</li>
    * </ul>
    */
   public static void saveInstanceState(final CheckRecordDetailActivity target, Bundle outState) {
       // Only these four fields are saved; class_img and the content text are restored by the task
       // that onCreate sends again.
       outState.putLong(BASE_KEY + "id", target.id);
       outState.putLong(BASE_KEY + "class_id", target.class_id);
       outState.putString(BASE_KEY + "time", target.time);
       outState.putString(BASE_KEY + "name", target.name);
   }

   /**
    * Restore the state of fields annotated with {@link zj.health.patient.Icicle}.
    *
    * Generated from:
    * <ul>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#class_id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#time}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity#name}</li>
    * </ul>
    */
   public static void restoreInstanceState(final CheckRecordDetailActivity target,
       Bundle savedInstanceState) {
       // A null bundle leaves every field as it is.
       if (savedInstanceState == null) {
           return;
       }
       // A key that is absent reads as 0 for the longs and null for the strings.
       target.id = savedInstanceState.getLong(BASE_KEY + "id");
       target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
       target.time = savedInstanceState.getString(BASE_KEY + "time");
       target.name = savedInstanceState.getString(BASE_KEY + "name");
   }
}

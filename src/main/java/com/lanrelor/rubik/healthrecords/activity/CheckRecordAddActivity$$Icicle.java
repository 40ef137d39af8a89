package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores the instance state of {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity}.
 *
 */
final class CheckRecordAddActivity$$Icicle {
   /**
    * Static helper only; it is never instantiated.
    */
   private CheckRecordAddActivity$$Icicle() {
   }

   /**
    * Every key gets this prefix so the fields cannot collide with other entries stored in the same
    * Bundle.
    */
   private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity$$Icicle.";

   /**
    * Save the state of fields annotated with {@link zj.health.patient.Icicle}.
    *
    * Generated from:
    * <ul>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#name}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#class_record_id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#times}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#type}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#class_content}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#class_img}</li>
    * </ul>
    */
   public static void saveInstanceState(final CheckRecordAddActivity target, Bundle outState) {
       // Only the seven @Icicle fields are saved. calendar, file and outputUri are not, so after
       // recreation the picked date resets to now and the cropped image path is forgotten.
       outState.putString(BASE_KEY + "name", target.name);
       outState.putLong(BASE_KEY + "class_record_id", target.class_record_id);
       outState.putLong(BASE_KEY + "id", target.id);
       outState.putString(BASE_KEY + "times", target.times);
       outState.putString(BASE_KEY + "type", target.type);
       outState.putString(BASE_KEY + "class_content", target.class_content);
       outState.putString(BASE_KEY + "class_img", target.class_img);
   }

   /**
    * Restore the state of fields annotated with {@link zj.health.patient.Icicle}.
    *
    * Generated from:
    * <ul>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#name}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#class_record_id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#id}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#times}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#type}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#class_content}</li>
    *   <li>{@link zj.health.patient.Icicle} on {@link com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity#class_img}</li>
    * </ul>
    */
   public static void restoreInstanceState(final CheckRecordAddActivity target,
       Bundle savedInstanceState) {
       // A null bundle leaves every field as it is.
       if (savedInstanceState == null) {
           return;
       }
       target.name = savedInstanceState.getString(BASE_KEY + "name");
       // A key that is absent reads as 0 for the longs and null for the strings. A missing
       // class_record_id therefore restores edit mode, not add mode.
       target.class_record_id = savedInstanceState.getLong(BASE_KEY + "class_record_id");
       target.id = savedInstanceState.getLong(BASE_KEY + "id");
       target.times = savedInstanceState.getString(BASE_KEY + "times");
       target.type = savedInstanceState.getString(BASE_KEY + "type");
       target.class_content = savedInstanceState.getString(BASE_KEY + "class_content");
       target.class_img = savedInstanceState.getString(BASE_KEY + "class_img");
   }
}

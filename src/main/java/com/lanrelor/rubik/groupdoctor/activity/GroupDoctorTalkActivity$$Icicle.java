/*
 * Saves five GroupDoctorTalkActivity fields (id as a long; type, name, status and question_type as
 * strings) into a Bundle and reads them back. Each field is stored under a key made of the
 * class-qualified prefix plus the field name. saveInstanceState and restoreInstanceState must
 * spell identical keys, so renaming a key on one side needs the same change on the other.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.os.Bundle;

final class GroupDoctorTalkActivity$$Icicle {

    private GroupDoctorTalkActivity$$Icicle() {
    }

    public static void saveInstanceState(com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity target, Bundle outState) {
        outState.putLong("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.id", target.id);
        outState.putString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.type", target.type);
        outState.putString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.name", target.name);
        outState.putString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.status", target.status);
        outState.putString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.question_type", target.question_type);
    }

    /**
     * Every key in both methods starts with this prefix, followed by the field name.
     */
    private static final String BASE_KEY = "com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.";

    /**
     * A null bundle leaves the target untouched. Otherwise all five fields are overwritten, and an
     * absent key yields 0 for id and null for the strings.
     */
    public static void restoreInstanceState(com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity target, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        target.id = savedInstanceState.getLong("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.id");
        target.type = savedInstanceState.getString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.type");
        target.name = savedInstanceState.getString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.name");
        target.status = savedInstanceState.getString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.status");
        target.question_type = savedInstanceState.getString("com.lanrelor.rubik.groupdoctor.activity.GroupDoctorTalkActivity$$Icicle.question_type");
    }

}

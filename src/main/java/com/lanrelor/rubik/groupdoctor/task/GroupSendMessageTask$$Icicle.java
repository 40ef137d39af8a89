/*
 * Saves the package-private msg_type field of GroupSendMessageTask into a Bundle and restores it
 * from one, under a key prefixed with this class's full name.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.os.Bundle;

/**
 * Icicle receiver for {@code com.lanrelor.rubik.groupdoctor.task.GroupSendMessageTask}.
 */
final class GroupSendMessageTask$$Icicle {
    private GroupSendMessageTask$$Icicle() {
    }

    private static final String BASE_KEY = "com.lanrelor.rubik.groupdoctor.task.GroupSendMessageTask$$Icicle.";

    /**
     * Writes to BASE_KEY plus "msg_type", the same key restoreInstanceState reads, so the two must
     * stay in step.
     */
    public static void saveInstanceState(GroupSendMessageTask target, Bundle outState) {
        outState.putString(BASE_KEY + "msg_type", target.msg_type);
    }

    /**
     * A null Bundle leaves msg_type unchanged.
     */
    public static void restoreInstanceState(GroupSendMessageTask target, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        target.msg_type  = savedInstanceState.getString(BASE_KEY + "msg_type");
    }
}

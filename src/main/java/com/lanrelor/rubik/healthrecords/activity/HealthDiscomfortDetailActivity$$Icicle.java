/*
 * Saves and restores only class_id of the detail screen under a key prefixed with BASE_KEY. A null
 * bundle is ignored, and a missing key restores 0.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class HealthDiscomfortDetailActivity$$Icicle {
    private static final String BASE_KEY =
            "com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortDetailActivity$$Icicle.";

    private HealthDiscomfortDetailActivity$$Icicle() {
    }

    public static void saveInstanceState(HealthDiscomfortDetailActivity target, Bundle state) {
        state.putLong(BASE_KEY + "class_id", target.class_id);
    }

    public static void restoreInstanceState(HealthDiscomfortDetailActivity target, Bundle state) {
        if (state == null) {
            return;
        }
        target.class_id = state.getLong(BASE_KEY + "class_id");
    }
}

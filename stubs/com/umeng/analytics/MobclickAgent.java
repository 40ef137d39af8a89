package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: the page-session calls are no-ops.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

package com.bonree.agent.android.harvest.crash;

import android.view.View;

/**
 * Stand-in for the Bonree agent's user-action trail: the event hooks are no-ops.
 */
public class CrashTrail {

    private static final CrashTrail INSTANCE = new CrashTrail();

    private CrashTrail() {
    }

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    // source is the calling object or its class.
    public void onClickEventEnter(View view, Object source) {
    }

    public void onItemClickEnter(View view, int position, Object source) {
    }

    public void onItemSelectedEnter(View view, int position, Object source) {
    }

    public void onPageSelectedEnter(int position, Object source) {
    }
}

package com.bonree.agent.android;

import android.content.Context;

/**
 * Stand-in for the Bonree APM agent entry point: keeps the builder calls the app makes and
 * reports nothing.
 */
public class Bonree {

    private Bonree() {
    }

    public static Bonree withApplicationToken(String token) {
        return new Bonree();
    }

    public Bonree withNougatEnable(boolean enable) {
        return this;
    }

    public void start(Context context) {
        // No monitoring in the stand-in.
    }
}

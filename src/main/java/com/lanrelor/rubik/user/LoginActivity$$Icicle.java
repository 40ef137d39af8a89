/*
 * Keeps the login screen's from value across activity recreation by writing it to a Bundle under a
 * class-prefixed key and reading it back.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

final class LoginActivity$$Icicle {
    private static final String BASE_KEY = "com.lanrelor.rubik.user.LoginActivity$$Icicle.";

    private LoginActivity$$Icicle() {
    }

    public static void saveInstanceState(LoginActivity target, Bundle state) {
        state.putInt(BASE_KEY + "from", target.from);
    }

    /**
     * A null bundle returns early and leaves from untouched; otherwise from is read from the same
     * key save used.
     */
    public static void restoreInstanceState(LoginActivity target, Bundle state) {
        if (state == null) {
            return;
        }
        target.from = state.getInt(BASE_KEY + "from");
    }
}

/*
 * Keeps TreateCardBindActivity's card list across recreation by storing it as a parcelable list
 * under a class-prefixed key; restoring from a null bundle leaves the field as it is.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

final class TreateCardBindActivity$$Icicle {
    private static final String BASE_KEY = "com.lanrelor.rubik.user.TreateCardBindActivity$$Icicle.";

    private TreateCardBindActivity$$Icicle() {
    }

    public static void saveInstanceState(TreateCardBindActivity target, Bundle state) {
        state.putParcelableArrayList(BASE_KEY + "array", target.array);
    }

    public static void restoreInstanceState(TreateCardBindActivity target, Bundle state) {
        if (state == null) {
            return;
        }
        target.array = state.getParcelableArrayList(BASE_KEY + "array");
    }
}

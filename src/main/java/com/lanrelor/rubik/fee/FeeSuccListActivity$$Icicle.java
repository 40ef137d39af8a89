/*
 * Writes the activity's type and idCard into a Bundle and reads them back, under keys prefixed
 * with this class's qualified name so they can't clash with other saved entries.
 */
package com.lanrelor.rubik.fee;

import android.os.Bundle;

final class FeeSuccListActivity$$Icicle {
    private static final String BASE_KEY = "com.lanrelor.rubik.fee.FeeSuccListActivity$$Icicle.";

    private FeeSuccListActivity$$Icicle() {
    }

    public static void saveInstanceState(FeeSuccListActivity target, Bundle state) {
        state.putInt((BASE_KEY + "type"), target.type);
        state.putString((BASE_KEY + "idCard"), target.idCard);
    }

    public static void restoreInstanceState(FeeSuccListActivity target, Bundle state) {
        // A null Bundle means no saved state, so both fields stay as they are.
        if (state == null) {
            return;
        }
        target.type = state.getInt(BASE_KEY + "type");
        target.idCard = state.getString(BASE_KEY + "idCard");
    }
}

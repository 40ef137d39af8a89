/*
 * Icepick helper that saves scope, year, month and day of VaccineListActivity into a Bundle and
 * restores them. The keys carry this class's full name as a prefix, so they stay apart from other
 * entries that the activity's state Bundle holds.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;

final class VaccineListActivity$$Icicle {
    private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.vaccine.VaccineListActivity$$Icicle.";

    private VaccineListActivity$$Icicle() {
    }

    public static void saveInstanceState(VaccineListActivity target, Bundle outState) {
        outState.putLong(BASE_KEY + "scope", target.scope);
        outState.putLong(BASE_KEY + "year", target.year);
        outState.putLong(BASE_KEY + "month", target.month);
        outState.putLong(BASE_KEY + "day", target.day);
    }

    public static void restoreInstanceState(VaccineListActivity target, Bundle savedInstanceState) {
        // Returns early on a null bundle, so the fields keep their current values. An absent key
        // reads back as 0.
        if (savedInstanceState == null) {
            return;
        }
        target.scope = savedInstanceState.getLong(BASE_KEY + "scope");
        target.year = savedInstanceState.getLong(BASE_KEY + "year");
        target.month = savedInstanceState.getLong(BASE_KEY + "month");
        target.day = savedInstanceState.getLong(BASE_KEY + "day");
    }
}

/*
 * Reads and writes symptom settings in the private "symptom_info" preferences: sex as a boolean
 * defaulting to true, age as a string defaulting to "20", a first-use flag, and a changed flag.
 * Saving a different sex or age sets the changed flag, which stays set until PossibleListAcvity
 * clears it after discarding stored symptoms.
 */
package com.lanrelor.rubik.symptom;

import android.content.Context;

public final class SharedPresUtils {

    private static final String KEY_FIRST = "first";
    private static final String KEY_IS_AGE_GENDER_CHANGED = "changed_age_gender";

    public static boolean getSymptomSex(Context ctx) {
        return ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).getBoolean("symptom_sex", true);
    }

    public static String getSymptomAge(Context ctx) {
        return ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).getString("symptom_age", "20");
    }

    public static boolean getSymptomFirst(Context ctx) {
        return ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).getBoolean("first", true);
    }

    public static boolean getIfGenderAgeChanged(Context ctx) {
        return ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).getBoolean(KEY_IS_AGE_GENDER_CHANGED, false);
    }

    public static void saveSymptomSex(Context ctx, boolean sex) {
        // The comparison runs before the new value is written; after the write the stored value
        // would always equal sex. Example: stored true, saving false sets the flag.
        Boolean changed = getSymptomSex(ctx) != sex;
        saveGenderAgeChanged(ctx, changed || getIfGenderAgeChanged(ctx));
        ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).edit().putBoolean("symptom_sex", sex).commit();
    }

    public static void saveSymptomAge(Context ctx, String age) {
        Boolean changed = !getSymptomAge(ctx).equals(age);
        // OR-ing with the current flag keeps an earlier change pending even when this age matches.
        saveGenderAgeChanged(ctx, changed || getIfGenderAgeChanged(ctx));
        ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).edit().putString("symptom_age", age).commit();
    }

    public static void saveSymptomFirst(Context ctx) {
        ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
    }

    public static void saveGenderAgeChanged(Context ctx, boolean changed) {
        ctx.getSharedPreferences("symptom_info", Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_AGE_GENDER_CHANGED, changed).commit();
    }
}

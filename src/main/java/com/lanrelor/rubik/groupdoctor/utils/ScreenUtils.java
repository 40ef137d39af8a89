/*
 * Returns the width in pixels from the DisplayMetrics of the given context's resources.
 */
package com.lanrelor.rubik.groupdoctor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        return metric.widthPixels;
    }
}

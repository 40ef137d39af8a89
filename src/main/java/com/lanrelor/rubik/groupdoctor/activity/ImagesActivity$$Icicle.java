/*
 * Saves ImagesActivity's URL array and page position into a Bundle and reads them back. Each key
 * is the class-qualified prefix plus the field name.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import android.os.Bundle;

final class ImagesActivity$$Icicle {

    private ImagesActivity$$Icicle() {
    }

    public static void saveInstanceState(com.lanrelor.rubik.groupdoctor.activity.ImagesActivity target, Bundle outState) {
        outState.putStringArray("com.lanrelor.rubik.groupdoctor.activity.ImagesActivity$$Icicle.mUrls", target.mUrls);
        outState.putInt("com.lanrelor.rubik.groupdoctor.activity.ImagesActivity$$Icicle.position", target.position);
    }

    /**
     * Keys in both methods start with this prefix.
     */
    private static final String BASE_KEY = "com.lanrelor.rubik.groupdoctor.activity.ImagesActivity$$Icicle.";

    /**
     * A null bundle changes nothing. Otherwise absent keys give null for mUrls and 0 for position.
     */
    public static void restoreInstanceState(com.lanrelor.rubik.groupdoctor.activity.ImagesActivity target, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        target.mUrls = savedInstanceState.getStringArray("com.lanrelor.rubik.groupdoctor.activity.ImagesActivity$$Icicle.mUrls");
        target.position = savedInstanceState.getInt("com.lanrelor.rubik.groupdoctor.activity.ImagesActivity$$Icicle.position");
    }

}

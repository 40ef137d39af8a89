/*
 * Saves ImagesGroupActivity's URL array and current position into a Bundle and restores them, with
 * keys prefixed by BASE_KEY so that both directions use the same names.
 */
package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;

/** Class for restoring/saving instance state. */
final class ImagesGroupActivity$$Icicle {
  /**
   * The class-name prefix keeps these keys from colliding with other Bundle entries.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.ImagesGroupActivity$$Icicle.";

  private ImagesGroupActivity$$Icicle() { }

  public static void saveInstanceState(ImagesGroupActivity target, Bundle outState) {
    outState.putStringArray(BASE_KEY + "mUrls", target.mUrls);
    outState.putInt(BASE_KEY + "position", target.position);
  }

  public static void restoreInstanceState(ImagesGroupActivity target, Bundle savedInstanceState) {
    // A null Bundle leaves mUrls and position untouched.
    if (savedInstanceState == null) {
      return;
    }
    target.mUrls = (java.lang.String[])savedInstanceState.getStringArray(BASE_KEY + "mUrls");
    target.position = (int)savedInstanceState.getInt(BASE_KEY + "position");
  }
}

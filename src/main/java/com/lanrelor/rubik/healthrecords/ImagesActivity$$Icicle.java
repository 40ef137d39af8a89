/*
 * Saves ImagesActivity's mUrl and position into a Bundle and restores them, with every key
 * prefixed by BASE_KEY so that save and restore match.
 */
package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;

/** Class for restoring/saving instance state. */
final class ImagesActivity$$Icicle {
  /**
   * The class-name prefix keeps these keys apart from other entries in the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.ImagesActivity$$Icicle.";

  private ImagesActivity$$Icicle() { }

  public static void saveInstanceState(ImagesActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "mUrl", target.mUrl);
    outState.putInt(BASE_KEY + "position", target.position);
  }

  public static void restoreInstanceState(ImagesActivity target, Bundle savedInstanceState) {
    // With no saved Bundle, the target's fields stay as they are.
    if (savedInstanceState == null) {
      return;
    }
    target.mUrl = savedInstanceState.getString(BASE_KEY + "mUrl");
    target.position = savedInstanceState.getInt(BASE_KEY + "position");
  }
}

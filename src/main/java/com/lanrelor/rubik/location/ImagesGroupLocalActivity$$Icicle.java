/*
 * Saves and restores the image resource array and current page under keys prefixed with this
 * class's name. A null Bundle leaves both fields unchanged. A missing array key restores null.
 */
package com.lanrelor.rubik.location;

import android.os.Bundle;

final class ImagesGroupLocalActivity$$Icicle {

  private static final String BASE_KEY = "com.lanrelor.rubik.location.ImagesGroupLocalActivity$$Icicle.";

  private ImagesGroupLocalActivity$$Icicle() {
  }

  public static void saveInstanceState(ImagesGroupLocalActivity target, Bundle outState) {
    outState.putIntArray(BASE_KEY + "mResids", target.mResids);
    outState.putInt(BASE_KEY + "position", target.position);
  }

  public static void restoreInstanceState(ImagesGroupLocalActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    target.mResids = savedInstanceState.getIntArray(BASE_KEY + "mResids");
    target.position = savedInstanceState.getInt(BASE_KEY + "position");
  }
}

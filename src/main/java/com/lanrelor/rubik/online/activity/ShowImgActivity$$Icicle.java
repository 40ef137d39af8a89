package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

/**
 * Stores img_url in a Bundle under a key built from BASE_KEY and reads it back; restoring from a
 * null bundle does nothing.
 */
final class ShowImgActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.ShowImgActivity$$Icicle.";

  private ShowImgActivity$$Icicle() {
  }

  public static void saveInstanceState(ShowImgActivity target, Bundle state) {
    state.putString(BASE_KEY + "img_url", target.img_url);
  }

  public static void restoreInstanceState(ShowImgActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.img_url = state.getString(BASE_KEY + "img_url");
  }
}

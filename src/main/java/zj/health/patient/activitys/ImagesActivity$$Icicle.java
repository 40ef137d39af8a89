/*
 * Saves and restores ImagesActivity's mUrls, position and title in a Bundle under keys prefixed
 * with this class's full name. restoreInstanceState returns early on a null Bundle and leaves the
 * fields untouched; keys missing from a Bundle read back as null, or as 0 for position.
 */
package zj.health.patient.activitys;

import android.os.Bundle;

final class ImagesActivity$$Icicle {
  private ImagesActivity$$Icicle() {
  }

  private static final String BASE_KEY = "zj.health.patient.activitys.ImagesActivity$$Icicle.";

  public static void saveInstanceState(ImagesActivity target, Bundle outState) {
    outState.putStringArray(BASE_KEY + "mUrls", target.mUrls);
    outState.putInt(BASE_KEY + "position", target.position);
    outState.putString(BASE_KEY + "title", target.title);
  }

  public static void restoreInstanceState(ImagesActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.mUrls = savedInstanceState.getStringArray(BASE_KEY + "mUrls");
    target.position = savedInstanceState.getInt(BASE_KEY + "position");
    target.title = savedInstanceState.getString(BASE_KEY + "title");
  }
}

/*
 * Copies five fields of NewsInstantMessagingTalkActivity (id, type, name, voicetime, mediatime)
 * into a Bundle and reads them back, so they survive the activity being recreated.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

final class NewsInstantMessagingTalkActivity$$Icicle {
  /**
   * Every key starts with this class-qualified prefix, so these entries cannot clash with other
   * keys stored in the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity$$Icicle.";

  private NewsInstantMessagingTalkActivity$$Icicle() { }

  public static void saveInstanceState(NewsInstantMessagingTalkActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "name", target.name);
    outState.putInt(BASE_KEY + "voicetime", target.voicetime);
    outState.putInt(BASE_KEY + "mediatime", target.mediatime);
  }

  public static void restoreInstanceState(NewsInstantMessagingTalkActivity target, Bundle savedInstanceState) {
    // A null bundle means a fresh start, so the target keeps its current field values.
    if (savedInstanceState == null) {
      return;
    }
    // Any key missing from the bundle reads back as 0 for the long and int fields and as null for
    // the strings.
    target.id = savedInstanceState.getLong(BASE_KEY + "id");
    target.type = savedInstanceState.getString(BASE_KEY + "type");
    target.name = savedInstanceState.getString(BASE_KEY + "name");
    target.voicetime = savedInstanceState.getInt(BASE_KEY + "voicetime");
    target.mediatime = savedInstanceState.getInt(BASE_KEY + "mediatime");
  }
}

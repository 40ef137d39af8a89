/*
 * Saves DiseaseSearchFragment's keyword into a Bundle and restores it under a key prefixed with
 * this class's full name, so the search survives the fragment being recreated.
 */
package com.lanrelor.rubik.disease.activity.search;

import android.os.Bundle;

final class DiseaseSearchFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.disease.activity.search.DiseaseSearchFragment$$Icicle.";

  private DiseaseSearchFragment$$Icicle() {
  }

  public static void saveInstanceState(DiseaseSearchFragment target, Bundle state) {
    state.putString(BASE_KEY + "keyword", target.keyword);
  }

  public static void restoreInstanceState(DiseaseSearchFragment target, Bundle state) {
    // With no saved Bundle, the keyword keeps its current value.
    if (state == null) {
      return;
    }
    target.keyword = state.getString(BASE_KEY + "keyword");
  }
}

/*
 * Saves and restores the activity's model field in a Bundle under BASE_KEY plus "model"; a null
 * bundle on restore leaves model unchanged.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

import com.lanrelor.rubik.article.model.ListItemActicleModel;

final class MedinineNewsDetailActivity$$Icicle {

  /**
   * The class-name prefix keeps this key distinct from other entries in the shared bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.article.MedinineNewsDetailActivity$$Icicle.";

  private MedinineNewsDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.article.MedinineNewsDetailActivity target, Bundle outState) {
    outState.putParcelable(BASE_KEY + "model", target.model);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.article.MedinineNewsDetailActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.model = savedInstanceState.getParcelable(BASE_KEY + "model");
  }

}

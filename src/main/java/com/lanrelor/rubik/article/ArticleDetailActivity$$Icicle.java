/*
 * Saves and restores the model field of ArticleDetailActivity in a Bundle, under a key prefixed
 * with this class's full name so it cannot clash with other entries; restoring from a null bundle
 * leaves the field unchanged.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

import com.lanrelor.rubik.article.model.ListItemActicleModel;

final class ArticleDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.article.ArticleDetailActivity$$Icicle.";

  private ArticleDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(ArticleDetailActivity target, Bundle state) {
    state.putParcelable(BASE_KEY + "model", target.model);
  }

  public static void restoreInstanceState(ArticleDetailActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.model = (ListItemActicleModel) state.getParcelable(BASE_KEY + "model");
  }
}

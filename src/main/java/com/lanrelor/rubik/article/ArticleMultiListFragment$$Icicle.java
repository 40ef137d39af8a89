/*
 * Saves and restores ArticleMultiListFragment's category id as an int in a Bundle, under a key
 * prefixed with this class's full name; a null bundle leaves the id unchanged.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

final class ArticleMultiListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.article.ArticleMultiListFragment$$Icicle.";

  private ArticleMultiListFragment$$Icicle() {
  }

  public static void saveInstanceState(ArticleMultiListFragment target, Bundle state) {
    state.putInt(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(ArticleMultiListFragment target, Bundle state) {
    if (state == null) {
      return;
    }
    target.id = state.getInt(BASE_KEY + "id");
  }
}

/*
 * Saves and restores the fragment's question and question count in a Bundle under keys prefixed
 * with this class's name; a null Bundle on restore changes nothing.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

import com.lanrelor.rubik.symptom.model.ListItemQuestion;

// Icepick boilerplate

final class QuestionFragment$$Icicle 
{
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.QuestionFragment$$Icicle.";

  private QuestionFragment$$Icicle() {
  }

  public static void saveInstanceState(QuestionFragment target, Bundle state) 
  {
    state.putParcelable(BASE_KEY + "listItemQuestion", target.listItemQuestion);
    state.putInt(BASE_KEY + "count", target.count);
  }

  public static void restoreInstanceState(QuestionFragment target, Bundle state) 
  {
    if (state == null) {
      return;
    }

    target.listItemQuestion = (ListItemQuestion) state.getParcelable(BASE_KEY + "listItemQuestion");
    // A missing count key gives 0 and a missing question gives null.
    target.count = state.getInt(BASE_KEY + "count");
  }

}

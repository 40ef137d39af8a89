package com.lanrelor.rubik.symptom;

import android.os.Bundle;

// Icepick boilerplate

final class QuestionListActivity$$Icicle 
{
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.QuestionListActivity$$Icicle.";

  private QuestionListActivity$$Icicle() {
  }

  public static void saveInstanceState(QuestionListActivity target, Bundle state) 
  {
    // Only id and title are saved; the questions are requested again in onCreate.
    state.putLong(BASE_KEY + "class_id", target.class_id);
    state.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(QuestionListActivity target, Bundle state) 
  {
    if (state == null) {
      return;
    }

    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }

}

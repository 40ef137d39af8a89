package com.lanrelor.rubik.symptom;

import android.os.Bundle;

import java.util.ArrayList;

// Icepick boilerplate

final class QuestionListActivity$$Icicle 
{
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.QuestionListActivity$$Icicle.";

  private QuestionListActivity$$Icicle() {
  }

  public static void saveInstanceState(QuestionListActivity target, Bundle state) 
  {
    // The id, the title and the checked option ids are saved; the questions are requested again
    // in onCreate.
    state.putLong(BASE_KEY + "class_id", target.class_id);
    state.putString(BASE_KEY + "class_name", target.class_name);
    state.putSerializable(BASE_KEY + "ids", target.ids);
  }

  public static void restoreInstanceState(QuestionListActivity target, Bundle state) 
  {
    if (state == null) {
      return;
    }

    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
    target.ids = (ArrayList<Long>) state.getSerializable(BASE_KEY + "ids");
  }

}

/*
 * Copies PossibleDiseaseListActivity's symptom and question-option id strings into a Bundle and
 * back. Each key is BASE_KEY plus the field name, so the entries stay apart from other Bundle
 * keys. A null Bundle on restore returns early and leaves both fields unchanged.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

final class PossibleDiseaseListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.PossibleDiseaseListActivity$$Icicle.";

  private PossibleDiseaseListActivity$$Icicle() {
  }

  public static void saveInstanceState(PossibleDiseaseListActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "symptom_id_list", target.symptom_id_list);
    outState.putString(BASE_KEY + "question_option_id_list", target.question_option_id_list);
  }

  public static void restoreInstanceState(PossibleDiseaseListActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.symptom_id_list = savedInstanceState.getString(BASE_KEY + "symptom_id_list");
    target.question_option_id_list = savedInstanceState.getString(BASE_KEY + "question_option_id_list");
  }
}

/*
 * Copies PossiableDiseaseFragment's two id-list strings into a Bundle and back. Each key is
 * BASE_KEY plus the field name, which keeps the entries apart from other Bundle keys. A null
 * Bundle on restore leaves both fields as they were.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

final class PossiableDiseaseFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.symptom.PossiableDiseaseFragment$$Icicle.";

  private PossiableDiseaseFragment$$Icicle() {
  }

  public static void saveInstanceState(PossiableDiseaseFragment target, Bundle outState) {
    outState.putString(BASE_KEY + "question_option_id_list", target.question_option_id_list);
    outState.putString(BASE_KEY + "symptom_id_list", target.symptom_id_list);
  }

  public static void restoreInstanceState(PossiableDiseaseFragment target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.question_option_id_list = savedInstanceState.getString(BASE_KEY + "question_option_id_list");
    target.symptom_id_list = savedInstanceState.getString(BASE_KEY + "symptom_id_list");
  }
}

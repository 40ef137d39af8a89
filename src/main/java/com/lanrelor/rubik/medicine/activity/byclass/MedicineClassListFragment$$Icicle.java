/*
 * Saves and restores the class_id, relation_id and flag fields of a MedicineClassListFragment
 * through a Bundle. Each key is prefixed with BASE_KEY, the helper's full class name, so these
 * entries do not collide with other keys in the same Bundle.
 */
package com.lanrelor.rubik.medicine.activity.byclass;

import android.os.Bundle;

final class MedicineClassListFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.medicine.activity.byclass.MedicineClassListFragment$$Icicle.";

  private MedicineClassListFragment$$Icicle() {
  }

  public static void saveInstanceState(com.lanrelor.rubik.medicine.activity.byclass.MedicineClassListFragment target, android.os.Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putLong(BASE_KEY + "relation_id", target.relation_id);
    outState.putInt(BASE_KEY + "flag", target.flag);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.medicine.activity.byclass.MedicineClassListFragment target, android.os.Bundle savedInstanceState) {
    // A null bundle means there is no saved state, so the fields keep the values they already
    // hold.
    if (savedInstanceState == null) {
      return;
    }
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
    target.relation_id = savedInstanceState.getLong(BASE_KEY + "relation_id");
    target.flag = savedInstanceState.getInt(BASE_KEY + "flag");
  }
}

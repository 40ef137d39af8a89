/*
 * Writes a DoctorListFragment's type, id and dept_id into a Bundle and reads them back, each under
 * BASE_KEY plus the field name.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

final class DoctorListFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorListFragment$$Icicle.";

  private DoctorListFragment$$Icicle() {
  }

  public static void saveInstanceState(DoctorListFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "dept_id", target.dept_id);
  }

  public static void restoreInstanceState(DoctorListFragment target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // A null Bundle leaves the fields untouched; a Bundle lacking a key yields 0 for type and null
    // for id or dept_id.
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
    target.id = savedInstanceState.getString(BASE_KEY + "id");
    target.dept_id = savedInstanceState.getString(BASE_KEY + "dept_id");
  }
}

/*
 * Stores a registration doctor list screen's department code and name, card and id in a Bundle
 * under BASE_KEY-prefixed keys, and reads them back. The card goes in as a Parcelable, so
 * TreateCardModel must implement Parcelable.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

import zj.health.patient.model.TreateCardModel;

final class CurrentRegisterDoctorListActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.CurrentRegisterDoctorListActivity$$Icicle.";

  private CurrentRegisterDoctorListActivity$$Icicle() { }

  public static void saveInstanceState(com.lanrelor.rubik.registration.CurrentRegisterDoctorListActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "dept_code", target.dept_code);
    outState.putString(BASE_KEY + "dept_name", target.dept_name);
    outState.putParcelable(BASE_KEY + "card", target.card);
    outState.putString(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.CurrentRegisterDoctorListActivity target, Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.dept_code = savedInstanceState.getString(BASE_KEY + "dept_code");
    target.dept_name = savedInstanceState.getString(BASE_KEY + "dept_name");
    // getParcelable returns an untyped value, so the cast restores the card type; it is null if
    // the key was never written.
    target.card = (TreateCardModel) savedInstanceState.getParcelable(BASE_KEY + "card");
    target.id = savedInstanceState.getString(BASE_KEY + "id");
  }
}

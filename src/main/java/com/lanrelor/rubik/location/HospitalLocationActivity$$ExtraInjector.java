/*
 * Copies the required "model" extra from source into target.locationModel as a
 * HospitalLocationModel; if the extra is absent it throws IllegalStateException rather than
 * leaving the field null.
 */
package com.lanrelor.rubik.location;

import com.f2prateek.dart.Dart;
import com.lanrelor.rubik.location.model.HospitalLocationModel;

public class HospitalLocationActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, final HospitalLocationActivity target, Object source) {
    Object value = finder.getExtra(source, "model");
    if (value == null) {
      throw new IllegalStateException("Required extra with key 'model' for field 'locationModel' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.locationModel = (HospitalLocationModel)value;
  }
}

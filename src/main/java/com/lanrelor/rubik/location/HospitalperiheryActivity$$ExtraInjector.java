/*
 * Reads the "model" extra from the source through the finder and stores it in the activity's
 * locationModel field. It throws IllegalStateException when the extra is absent, so the activity
 * cannot start without it.
 */
package com.lanrelor.rubik.location;

import com.f2prateek.dart.Dart;
import com.lanrelor.rubik.location.model.HospitalLocationModel;

public class HospitalperiheryActivity$$ExtraInjector {

  public static void inject(Dart.Finder finder, final HospitalperiheryActivity target, Object source) {
    Object object;

    object = finder.getExtra(source, "model");
    if (null == object) {
      throw new IllegalStateException("Required extra with key 'model' for field 'locationModel' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.locationModel = (HospitalLocationModel) object;
  }
}

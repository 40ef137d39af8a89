/*
 * Copies the "keyword" extra from source into target.keyword through Dart's finder; a missing
 * extra throws IllegalStateException, and a value that is not a String fails the cast.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import com.f2prateek.dart.Dart;

public class GroupDoctorSearchListActivity$$ExtraInjector {
  public static void inject(Dart.Finder finder, GroupDoctorSearchListActivity target, Object source) {
    Object object;
    
    object = finder.getExtra(source, "keyword");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'keyword' for field 'keyword' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.keyword = (String) object;
  }
}

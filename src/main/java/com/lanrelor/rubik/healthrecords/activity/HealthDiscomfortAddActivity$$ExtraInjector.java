/*
 * Copies the required "class_img" extra from the source onto the target activity through a Dart
 * finder.
 */
package com.lanrelor.rubik.healthrecords.activity;

import com.f2prateek.dart.Dart;

public class HealthDiscomfortAddActivity$$ExtraInjector {
    public static void inject(Dart.Finder finder, HealthDiscomfortAddActivity target, Object source) {
        Object object;
        object = finder.getExtra(source, "class_img");
        // An absent extra throws instead of leaving class_img null, and a value of another type
        // fails the String cast below.
        if (object == null) {
            throw new IllegalStateException("Required extra with key 'class_img' for field 'class_img' was not found. If this extra is optional add '@Optional' annotation.");
        }
        target.class_img = (String) object;
    }
}

package com.f2prateek.dart;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Replacement for Dart's InjectExtra: marks a field filled from the intent extra with this key
 * by the checked-in $$ExtraInjector class.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface InjectExtra {
    String value();
}

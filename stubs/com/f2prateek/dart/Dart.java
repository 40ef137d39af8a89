/*
 * Extras are read from the activity's intent. Only the nearest class up the hierarchy that has an
 * injector is injected, and a target with none is left untouched.
 */
package com.f2prateek.dart;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Replacement for Dart's extra injection: finds the checked-in <Target>$$ExtraInjector class
 * (walking up the target's class hierarchy) and calls its static inject(Finder, target, source).
 */
public class Dart {

    /** Where the injectors read extras from. */
    public enum Finder {
        ACTIVITY {
            @Override
            public Object getExtra(Object source, String key) {
                Bundle extras = ((Activity) source).getIntent().getExtras();
                return extras == null ? null : extras.get(key);
            }
        };

        public abstract Object getExtra(Object source, String key);
    }

    private Dart() {
    }

    public static void inject(Activity target) {
        inject(target, target, Finder.ACTIVITY);
    }

    private static void inject(Object target, Object source, Finder finder) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            Class<?> injector;
            try {
                injector = Class.forName(c.getName() + "$$ExtraInjector", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method m = injector.getMethod("inject", Finder.class, c, Object.class);
                m.setAccessible(true);
                m.invoke(null, finder, target, source);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject extras for " + c.getName(), e);
            }
            return;
        }
    }
}

package com.github.frankiesardo.icepick.bundle;

import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Replacement for Icepick's Bundles: finds the checked-in <Target>$$Icicle class, walking up
 * the target's class hierarchy to the nearest one, and calls its static
 * saveInstanceState/restoreInstanceState(target, bundle). A target with none is left alone.
 */
public class Bundles {

    private Bundles() {
    }

    public static void saveInstanceState(Object target, Bundle outState) {
        call("saveInstanceState", target, outState);
    }

    public static void restoreInstanceState(Object target, Bundle savedInstanceState) {
        call("restoreInstanceState", target, savedInstanceState);
    }

    private static void call(String name, Object target, Bundle bundle) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            Class<?> icicle;
            try {
                icicle = Class.forName(c.getName() + "$$Icicle", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                // The generated classes are package-private.
                Method m = icicle.getDeclaredMethod(name, c, Bundle.class);
                m.setAccessible(true);
                m.invoke(null, target, bundle);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to " + name + " for " + c.getName(), e);
            }
            return;
        }
    }
}

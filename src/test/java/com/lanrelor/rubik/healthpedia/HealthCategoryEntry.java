/*
 * Drives the app from the home screen to one encyclopedia screen so tests can start there. The
 * 中医经典 menu item starts the category screen, and a tap on the given entry starts the next screen.
 * That screen is then built from the recorded intent and returned.
 */
package com.lanrelor.rubik.healthpedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import zj.health.patient.activitys.HomeActivity;

/** Opens a screen as home's 中医经典 entry and then the encyclopedia's category entry start it. */
public final class HealthCategoryEntry {

    private HealthCategoryEntry() {
    }

    public static <T extends Activity> T open(int entry, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_item15).performClick();
        HealthCategoryActivity category = Robolectric.buildActivity(HealthCategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        category.findViewById(entry).performClick();
        Intent intent = shadowOf(category).getNextStartedActivity();
        // Fails the test at once if the entry starts any class other than type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

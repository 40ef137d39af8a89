/*
 * Tests the common-medicine path. MedicineTopListActivity lists classes, a row starts
 * MedicineTopSecondListActivity with that class's medicines, and a medicine row starts
 * MedicineDetailActivity, whose instructions load from the TestServer. A second test recreates the
 * second screen to check that its title and rows survive being rebuilt.
 */
package com.lanrelor.rubik.medicine.activity.bycommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;
import com.lanrelor.rubik.healthpedia.HealthCategoryEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** The encyclopedia's 常用药品 entry starts the top list. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTopListActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ListView list(final Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Waits only for the list itself to be shown, not an empty view, since these screens are
        // expected to have rows.
        TestServer.waitFor(() -> a.findViewById(android.R.id.list).isShown());
        return a.findViewById(android.R.id.list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the row and opens the screen it starts. */
    private static <T extends Activity> T click(Activity from, ListView list, int row, Class<T> screen) {
        list.performItemClick(list.getChildAt(row), row, row);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aCommonClassListsItsMedicinesAndOneShowsItsInstructions() throws Exception {
        MedicineTopListActivity top = HealthCategoryEntry.open(R.id.health_category_medicine_top, MedicineTopListActivity.class);
        ListView list = list(top);
        assertEquals(3, list.getCount());
        MedicineTopSecondListActivity second = click(top, list, 0, MedicineTopSecondListActivity.class);
        assertEquals("感冒发热", text(second, R.id.header_title));
        list = list(second);
        assertEquals(2, list.getCount());
        final MedicineDetailActivity detail = click(second, list, 1, MedicineDetailActivity.class);
        assertEquals("布洛芬缓释胶囊", text(detail, R.id.header_title));
        // The component text arrives asynchronously; the test waits for it before the taboo check.
        TestServer.waitFor(() -> text(detail, R.id.medicine_detail_component).equals("布洛芬"));
        assertEquals("活动期消化道溃疡者禁用。", text(detail, R.id.medicine_detail_taboo));
    }

    @Test
    public void aCommonClassKeepsItsTitleAndMedicinesWhenRecreated() throws Exception {
        MedicineTopListActivity top = HealthCategoryEntry.open(R.id.health_category_medicine_top, MedicineTopListActivity.class);
        ListView list = list(top);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The controller is kept so recreate() can destroy and rebuild the activity, as a
        // configuration change would.
        ActivityController<MedicineTopSecondListActivity> second = Robolectric.buildActivity(
                MedicineTopSecondListActivity.class, shadowOf(top).getNextStartedActivity()).setup();
        // Lets the first load finish before recreating, so the checks below run on the rebuilt
        // instance, not on an unfinished load.
        list(second.get());
        second.recreate();
        assertEquals("感冒发热", text(second.get(), R.id.header_title));
        // After recreate, second.get() returns the new instance, so the old list reference is
        // stale and the list is looked up again.
        list = list(second.get());
        assertEquals(2, list.getCount());
        // Rows hold ListItemMedicineModel items, whose name field is compared.
        assertEquals("布洛芬缓释胶囊", ((ListItemMedicineModel) list.getItemAtPosition(1)).name);
    }
}

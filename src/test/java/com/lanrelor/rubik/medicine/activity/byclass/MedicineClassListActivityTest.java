/*
 * Tests the medicine class browser opened from the encyclopedia entry. One
 * MedicineClassListActivity drills down through class levels in place, swapping its list and
 * title, and a medicine row starts MedicineDetailActivity. The header back button climbs one level
 * per tap and finishes the screen at the top level. A fresh TestServer per test supplies the lists
 * and the instructions.
 */
package com.lanrelor.rubik.medicine.activity.byclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.healthpedia.HealthCategoryEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** The encyclopedia's 药品分类 entry starts the medicine classes. */
@RunWith(RobolectricTestRunner.class)
public class MedicineClassListActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list shown now, once its rows (or its empty text) have come. */
    private static ListView list(final Activity a) throws Exception {
        // Runs pending main-looper work first. It then waits until either the list or its empty
        // view is shown, because a level with no medicines shows only the empty text.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> a.findViewById(android.R.id.list).isShown() || a.findViewById(android.R.id.empty).isShown());
        return a.findViewById(android.R.id.list);
    }

    private static String row(ListView list, int row) {
        // Reads laid-out child views, so the position must be on screen. For an off-screen row
        // getChildAt returns null and this throws.
        return ((TextView) list.getChildAt(row).findViewById(R.id.list_item_single_key_text)).getText().toString();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.header_title)).getText().toString();
    }

    private static void click(ListView list, int row) {
        // The row index is passed as both the position and the id.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void classesOpenInPlaceUntilAMedicineOpensItsInstructions() throws Exception {
        MedicineClassListActivity classes = HealthCategoryEntry.open(R.id.health_category_medicine_class, MedicineClassListActivity.class);
        ListView list = list(classes);
        // The top level is expected to hold five classes.
        assertEquals(5, list.getCount());
        assertEquals("心血管系统用药", row(list, 1));
        click(list, 1);
        // It is the same activity instance, but the list is re-read after every click because the
        // new level loads asynchronously.
        list = list(classes);
        assertEquals("心血管系统用药", title(classes));
        assertEquals("抗心绞痛药", row(list, 1));
        click(list, 1);
        list = list(classes);
        assertEquals("硝酸甘油", row(list, 0));

        click(list, 0);
        Intent intent = shadowOf(classes).getNextStartedActivity();
        // The class_id extra carries the medicine's id, 1387 in the server data.
        assertEquals(1387L, intent.getLongExtra("class_id", 0));
        final MedicineDetailActivity detail = Robolectric.buildActivity(MedicineDetailActivity.class, intent).setup().get();
        assertEquals("硝酸甘油", title(detail));
        // Instructions arrive from the server, so the test waits for the usage text before
        // checking the taboo field.
        TestServer.waitFor(() -> ((TextView) detail.findViewById(R.id.medicine_detail_usage)).getText().toString().startsWith("舌下含服"));
        assertEquals("青光眼、颅内压增高者禁用。", ((TextView) detail.findViewById(R.id.medicine_detail_taboo)).getText().toString());
    }

    @Test
    public void backLeavesOneLevelAtATimeWithItsTitle() throws Exception {
        MedicineClassListActivity classes = HealthCategoryEntry.open(R.id.health_category_medicine_class, MedicineClassListActivity.class);
        click(list(classes), 0);
        click(list(classes), 2);
        // The empty view is found through the list's parent, since this level is expected to have
        // no rows.
        View empty = ((View) list(classes).getParent()).findViewById(android.R.id.empty);
        assertEquals("抗真菌药", title(classes));
        assertEquals("暂无药品", ((TextView) empty).getText().toString());

        // Each back tap climbs one level: third level to second (its title restored), then to the
        // top, and a third tap finishes the activity.
        classes.findViewById(R.id.header_left_small).performClick();
        assertEquals("青霉素类", row(list(classes), 0));
        assertEquals("抗感染药", title(classes));
        classes.findViewById(R.id.header_left_small).performClick();
        assertEquals(5, list(classes).getCount());
        assertEquals("药品分类", title(classes));
        classes.findViewById(R.id.header_left_small).performClick();
        assertTrue(classes.isFinishing());
    }
}

/*
 * Tests the first-aid medicine list opened from the encyclopedia: its 29 rows are expected at
 * once, without waiting on the server. Tapping a row opens MedicineDetailActivity, which fetches
 * instructions from the TestServer. One row's medicine has instructions; another has none and must
 * produce a toast with the detail scroll hidden.
 */
package com.lanrelor.rubik.medicine.activity.byfirstaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** The encyclopedia's 急救用药 entry starts the first-aid list. */
@RunWith(RobolectricTestRunner.class)
public class MedicineFirstAidListActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the medicine at row of the built-in list and opens its instructions. */
    private static MedicineDetailActivity open(int row) {
        MedicineFirstAidListActivity aid = HealthCategoryEntry.open(R.id.health_category_medicine_first_aid, MedicineFirstAidListActivity.class);
        ListView list = aid.findViewById(R.id.list_view);
        // The count is checked right after setup with no wait, so the rows must already be there
        // when the activity is built.
        assertEquals(29, list.getCount());
        // Selection followed by a view taken from the adapter lets rows far down, such as 18, be
        // clicked without being laid out.
        list.setSelection(row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = shadowOf(aid).getNextStartedActivity();
        return Robolectric.buildActivity(MedicineDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aFirstAidMedicineShowsItsInstructions() throws Exception {
        final MedicineDetailActivity detail = open(0);
        assertEquals("肾上腺素", text(detail, R.id.header_title));
        TestServer.waitFor(() -> text(detail, R.id.medicine_detail_indication).equals("心脏骤停的抢救，过敏性休克。"));
    }

    @Test
    public void aMedicineTheServerHasNoInstructionsForSaysSo() throws Exception {
        final MedicineDetailActivity detail = open(18);
        assertEquals("钙剂", text(detail, R.id.header_title));
        // The toast is polled because the lack of instructions is known only after the server
        // answers.
        TestServer.waitFor(() -> "暂无该药品的说明书".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.findViewById(R.id.medicine_detail_scroll).isShown());
    }
}

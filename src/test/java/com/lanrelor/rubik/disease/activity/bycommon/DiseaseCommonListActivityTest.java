/*
 * Opens the common-diseases list through the encyclopedia entry, taps a disease and checks that
 * the detail screen loads that disease's sections from a HospitalServer started for the test. The
 * list's rows are there once the activity is set up, while the detail sections arrive later and
 * are polled.
 */
package com.lanrelor.rubik.disease.activity.bycommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.model.DetailModel;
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

// The encyclopedia's 常见疾病 entry starts the common diseases.
@RunWith(RobolectricTestRunner.class)
public class DiseaseCommonListActivityTest {

    /**
     * Assigned in setUp and stopped in tearDown, so each test talks to its own started server.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aCommonDiseaseOpensItsDetailFromTheServer() throws Exception {
        DiseaseCommonListActivity common = HealthCategoryEntry.open(R.id.health_category_disease_common, DiseaseCommonListActivity.class);
        ListView list = common.findViewById(R.id.list_view);
        // Counted without any wait, so all 30 rows are in place as soon as the activity is set up.
        assertEquals(30, list.getAdapter().getCount());
        // getView builds row 11 off screen, so a row below the visible ones can still be clicked.
        list.performItemClick(list.getAdapter().getView(11, null, list), 11, 11);
        Intent intent = shadowOf(common).getNextStartedActivity();
        // The disease id travels as a long extra under CLASS_ID; a 0 here would mean the extra was
        // missing.
        assertEquals(124L, intent.getLongExtra(DiseaseDetailActivity.CLASS_ID, 0));

        DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();
        final ListView sections = detail.findViewById(android.R.id.list);
        // Eighteen or more rows means the sections have arrived; row 1 holds the first section's
        // content.
        TestServer.waitFor(() -> sections.getCount() >= 18);
        assertEquals("高血压是以体循环动脉血压升高为主要表现的慢性疾病，是心脑血管病的重要危险因素。",
                ((DetailModel) sections.getItemAtPosition(1)).getContent().toString());
    }
}

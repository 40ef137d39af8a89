/*
 * Tests the disease detail screen alone, starting it with hand-built intents rather than from a
 * list. open builds the screen and waits until at least 18 section rows have arrived. In the list,
 * title rows, read with getText, are followed by content rows, read with getContent, or by a
 * department row whose getList holds the departments. The FROM extra decides whether those
 * departments lead on to registration, and an unknown id is reported through a toast.
 */
package com.lanrelor.rubik.disease.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.model.DetailModel;
import com.pelvofen.utils.SharedSaveUtils;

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

@RunWith(RobolectricTestRunner.class)
public class DiseaseDetailActivityTest {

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

    private DiseaseDetailActivity open(Intent intent) throws Exception {
        // The screen asks the server for the disease once it is set up, so its rows arrive only
        // after this returns.
        DiseaseDetailActivity detail = Robolectric.buildActivity(DiseaseDetailActivity.class, intent).setup().get();
        final ListView list = detail.findViewById(android.R.id.list);
        // Rows are read up to index 16, so waiting for 18 makes sure those positions exist.
        TestServer.waitFor(() -> list.getCount() >= 18);
        return detail;
    }

    @Test
    public void detailShowsEachSectionUnderItsTitle() throws Exception {
        DiseaseDetailActivity detail = open(new Intent().putExtra(DiseaseDetailActivity.CLASS_ID, 641L)
                .putExtra(DiseaseDetailActivity.CLASS_NAME, "感冒"));
        ListView list = detail.findViewById(android.R.id.list);
        // Row 0 is the first section's title, read with getText.
        assertEquals("简介", ((DetailModel) list.getItemAtPosition(0)).getText());
        assertEquals("感冒是由病毒引起的上呼吸道感染，一年四季均可发生，冬春季多见。",
                ((DetailModel) list.getItemAtPosition(1)).getContent().toString());
        assertEquals("就诊科室", ((DetailModel) list.getItemAtPosition(2)).getText());
        // Row 3 holds the departments for the 就诊科室 section, reached through getList.
        assertEquals("呼吸内科", ((DetailModel) list.getItemAtPosition(3)).getList().get(0).class_name);
        assertEquals("治疗", ((DetailModel) list.getItemAtPosition(16)).getText());
        // Departments lead to registration only when the detail comes from the symptom check.
        View row = list.getAdapter().getView(3, null, list);
        // Without a FROM extra the direct marker is INVISIBLE, hidden but still taking its space.
        assertEquals(View.INVISIBLE, ((ListView) row.findViewById(R.id.dept_list)).getAdapter()
                .getView(0, null, list).findViewById(R.id.direct).getVisibility());
    }

    @Test
    public void fromSymptomADepartmentOpensItsDoctorsForTheCurrentCard() throws Exception {
        // Saves a patient_id under the "Treated" preferences so a current card exists when a
        // department is opened.
        SharedSaveUtils.saveStringInfo(RuntimeEnvironment.getApplication(), "Treated", "patient_id", "1001");
        DiseaseDetailActivity detail = open(new Intent().putExtra(DiseaseDetailActivity.CLASS_ID, 124L)
                .putExtra(DiseaseDetailActivity.CLASS_NAME, "高血压")
                .putExtra(DiseaseDetailActivity.FROM, DiseaseDetailActivity.FROM_SYMPTOM));
        ListView list = detail.findViewById(android.R.id.list);
        ListView depts = list.getAdapter().getView(3, null, list).findViewById(R.id.dept_list);
        // Clicks the first row of the nested department list, not of the outer section list.
        depts.performItemClick(depts.getAdapter().getView(0, null, depts), 0, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Checked by the class name as a string rather than through a class reference.
        assertEquals("com.lanrelor.rubik.registration.RegisterDoctorListActivity", intent.getComponent().getClassName());
        // The department id is a String extra here, unlike the long CLASS_ID used to open details.
        assertEquals("101", intent.getStringExtra("dept_id"));
        assertEquals("心血管内科", intent.getStringExtra("dept_name"));
    }

    @Test
    public void unknownDiseaseShowsTheServersMessage() throws Exception {
        // Only an id is given, with no CLASS_NAME or FROM, and the server has no disease for 999.
        Robolectric.buildActivity(DiseaseDetailActivity.class,
                new Intent().putExtra(DiseaseDetailActivity.CLASS_ID, 999L)).setup();
        // The toast text comes from the server's reply, so it is polled.
        TestServer.waitFor(() -> "该疾病不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

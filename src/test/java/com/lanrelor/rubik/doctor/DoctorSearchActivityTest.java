/*
 * Checks the doctor search and doctor detail screens, each built directly without the rest of the
 * app. A typed name is sent with the search button, and names polls until the exact ordered doctor
 * list shows. Tapping a doctor passes its id to the detail screen, whose fields fill once the
 * server answers. An unknown id instead produces the server's message as a toast.
 */
package com.lanrelor.rubik.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.model.ListItemDoctor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

// No screen of the app starts the doctor search: it is opened directly.
@RunWith(RobolectricTestRunner.class)
public class DoctorSearchActivityTest {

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
    public void typedNameFindsDoctorsAndATapShowsTheDetail() throws Exception {
        DoctorSearchActivity search = Robolectric.buildActivity(DoctorSearchActivity.class).setup().get();
        final ListView list = search.findViewById(android.R.id.list);
        ((EditText) search.findViewById(R.id.search_edit)).setText("张");
        // The button sends the query for the text set just above.
        search.findViewById(R.id.search_button).performClick();
        // Equality with the ordered list also checks the order the results come in.
        TestServer.waitFor(() -> names(list).equals(Arrays.asList("张建国", "张敏")));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The doctor id arrives as a long under "class_id", whereas the department screens pass a
        // String under that same key.
        assertEquals(10L, intent.getLongExtra("class_id", 0));

        DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        final TextView fee = detail.findViewById(R.id.doctor_detail_out_patient_fee);
        // The fee stays empty until the detail request returns, so non-empty text marks the end of
        // loading and the fields after it are read without waiting.
        TestServer.waitFor(() -> fee.getText().length() > 0);
        assertEquals("10.00", fee.getText().toString());
        assertEquals("感冒、急慢性支气管炎", ((TextView) detail.findViewById(R.id.doctor_detail_good_at)).getText().toString());
        assertEquals("周二上午、周六上午", ((TextView) detail.findViewById(R.id.doctor_detail_out_patient_time)).getText().toString());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Only ListItemDoctor items count, so any header or footer row adds no name.
            if (list.getItemAtPosition(i) instanceof ListItemDoctor) {
                names.add(((ListItemDoctor) list.getItemAtPosition(i)).name);
            }
        }
        return names;
    }

    @Test
    public void unknownDoctorShowsTheServersMessage() throws Exception {
        // There is no doctor with id 99, so the detail screen shows the server's message instead
        // of a doctor.
        Robolectric.buildActivity(DoctorDetailActivity.class, new Intent().putExtra("class_id", 99L)).setup();
        TestServer.waitFor(() -> "该医生不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Follows the departments-to-doctors flow and its local filters. The first test starts at Home,
 * taps a department, then a doctor, and checks the doctor detail fields. The other tests open the
 * department or doctor lists directly and type into their search boxes. The department filter is
 * polled, but the doctor filter is read straight after setText. The no-data tip shows when a
 * search matches no doctor or a department has none.
 */
package com.lanrelor.rubik.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.model.DepartList;
import com.lanrelor.rubik.doctor.model.DoctorModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class DepartmentListActivityTest {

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

    /**
     * Builds the row with getView so any position can be clicked; the position and the id passed
     * are the same.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void departmentThenDoctorThenDetailFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // menu_item9 comes from the app's own R class, hence the full name.
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item9).performClick();
        DepartmentListActivity departs = Robolectric.buildActivity(DepartmentListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = departs.findViewById(R.id.lv_depart);
        // Polled because the department list gets its adapter only once the screen has loaded the
        // departments.
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Sixteen departments in all before any filtering.
        assertEquals(16, list.getAdapter().getCount());
        tap(list, 0);
        Intent intent = shadowOf(departs).getNextStartedActivity();
        // The department id goes as a String under "class_id", unlike the long ids the disease
        // screens send.
        assertEquals("101", intent.getStringExtra("class_id"));
        assertEquals("心血管内科", intent.getStringExtra("class_name"));

        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
        final ListView docList = doctors.findViewById(R.id.doctor_list);
        TestServer.waitFor(() -> docList.getAdapter() != null);
        // Two doctors for department 101.
        assertEquals(2, docList.getAdapter().getCount());
        tap(docList, 0);
        DoctorListNewActivity detail = Robolectric.buildActivity(DoctorListNewActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        assertEquals("张建国", ((TextView) detail.findViewById(R.id.doctor_detail_name)).getText().toString());
        assertEquals("主任医师", ((TextView) detail.findViewById(R.id.doctor_detail_position)).getText().toString());
        // The doctor's department name appears as the outpatient place.
        assertEquals("心血管内科", ((TextView) detail.findViewById(R.id.doctor_detail_out_patient_place)).getText().toString());
    }

    @Test
    public void typingFiltersDepartmentsAndATapOpensTheOneShown() throws Exception {
        // Started with no intent at all, straight onto the department list.
        DepartmentListActivity departs = Robolectric.buildActivity(DepartmentListActivity.class).setup().get();
        final ListView list = departs.findViewById(R.id.lv_depart);
        TestServer.waitFor(() -> list.getAdapter() != null);
        ((EditText) departs.findViewById(R.id.search_edit)).setText("外科");
        // Polled until the filter for 外科 leaves three departments.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("乳腺外科", ((DepartList) list.getAdapter().getItem(2)).dept_name);
        // Taps position 1 of the filtered list; id 203 shows that the click maps to the filtered
        // row, not the unfiltered one at that position.
        tap(list, 1);
        assertEquals("203", shadowOf(departs).getNextStartedActivity().getStringExtra("class_id"));
    }

    @Test
    public void doctorNamesFilterLocallyAndNoMatchOrNoDoctorShowsTheTip() throws Exception {
        // Opened directly with the department id and name, both as Strings, in the form the
        // department list sends.
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class,
                new Intent().putExtra("class_id", "102").putExtra("class_name", "呼吸内科")).setup().get();
        final ListView docList = doctors.findViewById(R.id.doctor_list);
        TestServer.waitFor(() -> docList.getAdapter() != null);
        View tip = doctors.findViewById(R.id.tip_no_data);
        EditText edit = doctors.findViewById(R.id.search_edit);
        // Counts are read right after setText with no wait, so the doctor filter takes effect at
        // once; "张" keeps one of the two.
        edit.setText("张");
        assertEquals(1, docList.getAdapter().getCount());
        assertEquals("张敏", ((DoctorModel) docList.getAdapter().getItem(0)).doctor_name);
        // No doctor matches "赵", so the adapter is empty and the tip shows.
        edit.setText("赵");
        assertEquals(0, docList.getAdapter().getCount());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Clearing the text brings back both doctors and hides the tip with GONE.
        edit.setText("");
        assertEquals(2, docList.getAdapter().getCount());
        assertEquals(View.GONE, tip.getVisibility());

        // The server has no doctors for department 601, so the tip shows once loading has ended,
        // with no text typed.
        DoctorListActivity empty = Robolectric.buildActivity(DoctorListActivity.class,
                new Intent().putExtra("class_id", "601").putExtra("class_name", "皮肤科")).setup().get();
        final ListView emptyList = empty.findViewById(R.id.doctor_list);
        TestServer.waitFor(() -> emptyList.getAdapter() != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tip_no_data).getVisibility());
    }

    @Test
    public void eminentDoctorNoticeShows() {
        EminentDoctorActivity notice = Robolectric.buildActivity(EminentDoctorActivity.class).setup().get();
        // Only the header is checked, so nothing here waits on the server.
        assertEquals("“名医特需门诊”预约挂号须知", ((TextView) notice.findViewById(R.id.header_title)).getText().toString());
    }
}

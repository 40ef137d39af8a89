/*
 * Robolectric tests of the vaccine screens (the birth-date schedule, the search, the notes and the
 * dose detail), each run against a test server started before and stopped after every test. Tests
 * reach VaccineActivity through HealthCategoryEntry, set the birth date by turning the picker's
 * wheels, and build each next screen from the intent the last click started. Lists fill
 * asynchronously, so rows are awaited with TestServer.waitFor and found by their
 * ListItemVaccineModel name. Birth dates are taken relative to the current clock, so the expected
 * due dates move with the day the tests run.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanrelor.rubik.disease.model.DetailModel;
import com.lanrelor.rubik.healthpedia.HealthCategoryEntry;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.model.ListItemVaccineModel;
import com.pelvofen.widget.date.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

@RunWith(RobolectricTestRunner.class)
public class VaccineActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home's 中医经典 entry opens the categories; 疫苗接种 opens the vaccine screen. */
    private VaccineActivity open() {
        return HealthCategoryEntry.open(R.id.health_category_vaccine, VaccineActivity.class);
    }

    /** Turns the birth-date wheels to the date. */
    private static void pick(VaccineActivity screen, Calendar date) {
        WheelDatePicker picker = screen.findViewById(R.id.vaccine_wheel_date_picker);
        ((NumberPicker) picker.getChildAt(0)).setValue(date.get(Calendar.YEAR));
        ((NumberPicker) picker.getChildAt(1)).setValue(date.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.getChildAt(2)).setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Returns the position of the first vaccine row with that name, or -1 when it is absent. Tests
     * use the -1 to assert that a dose is not listed.
     */
    private static int index(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ListItemVaccineModel && ((ListItemVaccineModel) item).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static String time(ListView list, String name) {
        // Callers wait for the row first, so index does not return -1 here.
        return ((ListItemVaccineModel) list.getItemAtPosition(index(list, name))).inoculation_time;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theScheduleNearTodayListsTheDosesOfTheBirthDateAndADoseShowsItsVaccine() throws Exception {
        VaccineActivity vaccine = open();
        Calendar birth = Calendar.getInstance();
        // A child born five months ago, so the schedule near today should hold the doses due at
        // about five months of age.
        birth.add(Calendar.MONTH, -5);
        pick(vaccine, birth);
        vaccine.findViewById(R.id.vaccine_now).performClick();
        VaccineListActivity schedule = next(vaccine, VaccineListActivity.class);
        final ListView list = schedule.findViewById(android.R.id.list);
        TestServer.waitFor(() -> index(list, "百白破疫苗 第3剂") >= 0);
        birth.add(Calendar.MONTH, 5);
        // Adding the five months back gives the date the 百白破 third dose is expected to be due,
        // formatted as yyyy-MM-dd like the server's inoculation_time.
        String due = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birth.getTime());
        assertEquals(due, time(list, "百白破疫苗 第3剂"));
        // Due at one month (four months ago) or at nine (in four months): out of the three months.
        assertEquals(-1, index(list, "乙肝疫苗 第2剂"));
        assertEquals(-1, index(list, "A群流脑多糖疫苗 第2剂"));

        int i = index(list, "百白破疫苗 第3剂");
        list.performItemClick(list.getChildAt(i), i, i);
        VaccineDetailActivity detail = next(schedule, VaccineDetailActivity.class);
        assertEquals("百白破疫苗 第3剂", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());
        final ListView rows = detail.findViewById(android.R.id.list);
        // Waits for at least 16 detail rows. Row 4 must hold the vaccine_prophylaxis_disease label
        // and row 5 the diseases it names.
        TestServer.waitFor(() -> rows.getCount() >= 16);
        assertEquals(detail.getString(R.string.vaccine_prophylaxis_disease), ((DetailModel) rows.getItemAtPosition(4)).text);
        assertEquals("百日咳、白喉、破伤风", ((DetailModel) rows.getItemAtPosition(5)).text);
    }

    @Test
    public void theScheduleKeepsItsBirthDateWhenRecreated() throws Exception {
        VaccineActivity vaccine = open();
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.MONTH, -5);
        pick(vaccine, birth);
        vaccine.findViewById(R.id.vaccine_now).performClick();
        final ActivityController<VaccineListActivity> schedule = Robolectric.buildActivity(VaccineListActivity.class,
                shadowOf(vaccine).getNextStartedActivity()).setup();
        final ListView before = schedule.get().findViewById(android.R.id.list);
        TestServer.waitFor(() -> index(before, "百白破疫苗 第3剂") >= 0);
        // before still points to the old activity's list, which keeps its rows, so it can be
        // compared with the rebuilt screen's list.
        schedule.recreate();
        final ListView list = schedule.get().findViewById(android.R.id.list);
        // The rebuilt screen loads again, and the wait ends once either the list or the empty view
        // is shown. Equal counts, positions and dates then show that the same birth date was used.
        TestServer.waitFor(() -> list.isShown() || schedule.get().findViewById(android.R.id.empty).isShown());
        assertEquals(before.getCount(), list.getCount());
        assertEquals(index(before, "百白破疫苗 第3剂"), index(list, "百白破疫苗 第3剂"));
        assertEquals(time(before, "百白破疫苗 第3剂"), time(list, "百白破疫苗 第3剂"));
    }

    @Test
    public void searchListsTheVaccinesWithTheirAgesAndOpensOne() throws Exception {
        VaccineActivity vaccine = open();
        ((EditText) vaccine.findViewById(R.id.search_edit)).setText("流脑");
        vaccine.findViewById(R.id.search_button).performClick();
        VaccineSearchActivity search = next(vaccine, VaccineSearchActivity.class);
        final ListView list = search.findViewById(android.R.id.list);
        TestServer.waitFor(() -> index(list, "A群C群流脑多糖疫苗") >= 0);
        // Search rows carry the vaccination ages in inoculation_time instead of a date.
        assertEquals("3周岁、6周岁", time(list, "A群C群流脑多糖疫苗"));
        assertEquals("6月龄、9月龄", time(list, "A群流脑多糖疫苗"));
        assertEquals(-1, index(list, "乙肝疫苗"));
        // Row 0 is tapped without checking its name; the detail it starts must carry class_id 9,
        // as the test data expects.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(VaccineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9L, detail.getLongExtra("class_id", 0));
    }

    @Test
    public void theNoteButtonShowsTheNotes() {
        VaccineActivity vaccine = open();
        vaccine.findViewById(R.id.header_right_small).performClick();
        VaccineAboutActivity about = next(vaccine, VaccineAboutActivity.class);
        ListView list = about.findViewById(R.id.list_view);
        // The notes list holds eight rows, the first being 接种前.
        assertEquals(8, list.getCount());
        assertEquals("接种前", ((DetailModel) list.getItemAtPosition(0)).text);
    }

    @Test
    public void aBirthDateAfterTodayIsRefusedByTheServer() throws Exception {
        VaccineActivity vaccine = open();
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, 1);
        pick(vaccine, birth);
        // The vaccine_all button starts the schedule with an intent that is expected to carry
        // scope 216.
        vaccine.findViewById(R.id.vaccine_all).performClick();
        Intent intent = shadowOf(vaccine).getNextStartedActivity();
        assertEquals(216L, intent.getLongExtra("scope", 0));
        VaccineListActivity schedule = Robolectric.buildActivity(VaccineListActivity.class, intent).setup().get();
        // The server answers a birth date after today with this error toast, and the schedule must
        // then show its empty view.
        TestServer.waitFor(() -> "出生日期不能晚于今天".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, schedule.findViewById(android.R.id.empty).getVisibility());
    }
}

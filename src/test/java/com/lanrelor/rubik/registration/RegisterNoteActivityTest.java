/*
 * Drives the registration flow under Robolectric against the test server that setUp starts: home's
 * menu, the notes screen, department choice, the doctor list, a doctor's schedule, the confirm
 * screen and, in the first test, the receipt. Before each test the first seeded account is logged
 * in and the first seeded card is copied into the "Treated" shared preferences, so screens that
 * read the current card find one. Each screen is reached by clicking on the previous one and then
 * building the activity it started with next(), so every step must follow the click that launches
 * it. The tests check both the screens and the JSON store the server keeps, and tearDown stops the
 * server.
 */
package com.lanrelor.rubik.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.ListItemRegisterByName;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONArray;
import org.json.JSONObject;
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
import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.model.TreateCardModel;

@RunWith(RobolectricTestRunner.class)
public class RegisterNoteActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to exist before the next lines, because login and the seeded accounts and
        // cards are reached through it.
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        JSONObject card = server.store.getJSONArray("cards").getJSONObject(0);
        // Copies five card fields under the same "Treated" group that the flow reads back; the
        // patient_id check when the departments open depends on this copy.
        for (String key : new String[] {"patient_id", "name", "id_card", "phone", "sex"}) {
            SharedSaveUtils.saveStringInfo(RuntimeEnvironment.getApplication(), "Treated", key, card.getString(key));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started screen can be taken
     * only once; waits elsewhere use peekNextStartedActivity, which leaves the intent for this
     * call. setup() runs create, start and resume, so the returned screen is live.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Home's 预约挂号 to the confirm screen of 张建国's first session, through the department search and history. */
    private RegisterConfirmActivity openConfirm() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item1).performClick();
        final RegisterNoteActivity note = next(home, RegisterNoteActivity.class);
        note.findViewById(R.id.register_note_submit_1).performClick();
        // The notes screen starts the departments only after an asynchronous step, so the test
        // polls until an intent is queued.
        TestServer.waitFor(() -> shadowOf(note).peekNextStartedActivity() != null);
        // the stored card goes on with the departments
        TreateCardModel card = shadowOf(note).peekNextStartedActivity().getParcelableExtra("card");
        assertEquals(SharedSaveUtils.getStringInfo(note, "Treated", "patient_id"), card.patient_id);
        final RegisterDeptChoiceActivity depts = next(note, RegisterDeptChoiceActivity.class);
        final ListView list = depts.findViewById(R.id.list_view);
        // The department list gets its adapter once the server answers; reading it earlier would
        // find no adapter.
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals("乳腺外科", ((ListItemRegisterDepartModel) list.getItemAtPosition(0)).dept_name);
        ((EditText) depts.findViewById(R.id.search_edit)).setText("外科"); // the search matches the names
        // With the seeded departments, the "外科" filter leaves three rows.
        assertEquals(3, list.getCount());
        GridView history = depts.findViewById(R.id.grid_view);
        // The history grid holds one department from the seed; clicking it goes straight to that
        // department's doctors without using the filtered list.
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(history.getChildAt(0), 0, 0);
        TestServer.waitFor(() -> shadowOf(depts).peekNextStartedActivity() != null);
        RegisterDoctorListActivity doctors = next(depts, RegisterDoctorListActivity.class);
        doctors.findViewById(R.id.tab_by_name).performClick();
        TestServer.waitFor(() -> doctors.findViewById(R.id.list) != null);
        ExpandableListView byName = doctors.findViewById(R.id.list);
        // The loop has no upper bound, so the named doctor must be among the groups of the by-name
        // list.
        int group = 0;
        while (!"张建国".equals(((ListItemRegisterByName) byName.getItemAtPosition(group)).doctor_name)) {
            group++;
        }
        // The group index is passed as both the position and the id of the clicked item.
        byName.performItemClick(byName.getChildAt(group), group, group);
        RegisterDoctorScheduleActivity schedule = next(doctors, RegisterDoctorScheduleActivity.class);
        assertEquals("号名：主任医师号", text(schedule, R.id.code_name));
        TableLayout sessions = schedule.findViewById(R.id.table_schedule);
        // The schedule has two session rows, and the first one is opened.
        assertEquals(2, sessions.getChildCount());
        sessions.getChildAt(0).performClick();
        return next(schedule, RegisterConfirmActivity.class);
    }

    @Test
    public void bookAVisitFromHomeToItsReceipt() throws Exception {
        final RegisterConfirmActivity confirm = openConfirm();
        assertEquals("30.00元", text(confirm, R.id.fee));
        final Spinner times = confirm.findViewById(R.id.appointment_time);
        // Waiting for more than one entry means the times have arrived from the server; the seed
        // then gives eight of them.
        TestServer.waitFor(() -> times.getAdapter() != null && times.getAdapter().getCount() > 1);
        assertEquals(8, times.getAdapter().getCount());
        // Position 2 is the third time, which the store later records as part_time_id "3".
        times.setSelection(2);
        TestServer.waitFor(() -> true);
        confirm.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);

        final UserBookDetailActivity receipt = next(confirm, UserBookDetailActivity.class);
        TestServer.waitFor(() -> text(receipt, R.id.order_num).length() > 0);
        assertEquals("3", text(receipt, R.id.order_num));
        assertEquals("心血管内科", text(receipt, R.id.department));
        assertEquals("姓名：张三", text(receipt, R.id.patient_name));
        assertEquals("预约成功", text(receipt, R.id.pay_type));
        assertNotNull(((BitmapDrawable) ((ImageView) receipt.findViewById(R.id.bar_code)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.back_home).getVisibility());

        JSONArray bookings = server.store.getJSONArray("register_bookings");
        // The new booking is appended, so it is the last entry in the store.
        JSONObject booked = bookings.getJSONObject(bookings.length() - 1);
        assertEquals("1001", booked.getString("patient_id"));
        assertEquals("3", booked.getString("part_time_id"));
        assertEquals("booked", booked.getString("status"));
    }

    @Test
    public void aFullScheduleShowsFullAndRefusesTheBooking() throws Exception {
        // Setting "nos" to 0 on every schedule leaves no free slots in any session.
        JSONArray schedules = server.store.getJSONArray("register_schedules");
        for (int i = 0; i < schedules.length(); i++) {
            schedules.getJSONObject(i).put("nos", 0);
        }
        final RegisterConfirmActivity confirm = openConfirm();
        final Spinner times = confirm.findViewById(R.id.appointment_time);
        // With no slots, the time spinner loads an empty adapter, and submitting has no time to
        // book.
        TestServer.waitFor(() -> times.getAdapter() != null && times.getAdapter().getCount() == 0);
        confirm.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "该时段已约满，请选择其他时段".equals(ShadowToast.getTextOfLatestToast()));
        // The seed's single booking remains the only one, so the refused submit added nothing.
        assertEquals(1, server.store.getJSONArray("register_bookings").length());
    }

    @Test
    public void withoutLoginTheNotesOpenLogin() throws Exception {
        // Clearing the flag overrides the login from setUp for this test.
        AppContext.isLogin = false;
        RegisterNoteActivity note = Robolectric.buildActivity(RegisterNoteActivity.class).setup().get();
        note.findViewById(R.id.register_note_submit_1).performClick();
        // No wait is needed here: the login screen is started within the click itself.
        assertEquals(com.lanrelor.resource.AppConfig.ACTIVITY_LOGIN,
                shadowOf(note).getNextStartedActivity().getComponent().getClassName());
    }
}

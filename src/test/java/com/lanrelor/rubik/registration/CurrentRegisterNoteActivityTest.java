/*
 * Robolectric tests for today's registration: departments, doctors, confirm, pay, success ticket,
 * history and cancel, against a HospitalServer started per test. setUp logs in as the store's
 * first account, but only the tests that call saveCard have a current card, which is what sends
 * the card-less test to the picker. next() checks which screen was started and builds it, so every
 * step follows the intents the app really sent; find() and schedule() read store rows to check
 * numbers taken and statuses. PayTask.PAID_FOR_TESTS is a static switch for the payment outcome
 * that the pay test turns on and tearDown turns off.
 */
package com.lanrelor.rubik.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.ListCurRegisterDoctorModel;
import com.lanrelor.rubik.registration.model.ListItemRegisterHistoryModel;
import com.lanrelor.rubik.user.TreatedUtils;
import com.lanrelor.rubik.user.model.UserTreateCardModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.ui.ItemListFragment;

/** Register for today, pay (unpaid, then paid), see and cancel a registration. */
@RunWith(RobolectricTestRunner.class)
public class CurrentRegisterNoteActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
    }

    @After
    public void tearDown() {
        // The flag is static and outlives the test, so it is cleared before the next test can see
        // a paid result.
        PayTask.PAID_FOR_TESTS = false;
        server.stop();
    }

    /**
     * Saves the store's first card, whose patient id is 1001, as the current card.
     */
    private void saveCard() throws Exception {
        TreatedUtils.SavedTreatedCard(RuntimeEnvironment.getApplication(),
                new UserTreateCardModel(server.store.getJSONArray("cards").getJSONObject(0)));
    }

    /** The notes screen as home's 今日挂号 opens it for a logged-in user with a card. */
    private CurrentRegisterNoteActivity openNotes() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item2).performClick();
        Intent notes = shadowOf(home).getNextStartedActivity();
        assertEquals(CurrentRegisterNoteActivity.class.getName(), notes.getComponent().getClassName());
        return Robolectric.buildActivity(CurrentRegisterNoteActivity.class, notes).setup().get();
    }

    /** Opens the next screen the activity started, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An empty queue fails here with a clear message instead of a NullPointerException on the
        // next line.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static ListView fragmentList(android.support.v4.app.FragmentActivity a) throws Exception {
        // The fragment sits in list_container; the wait needs an adapter and at least one row
        // before the list is returned.
        final ItemListFragment<?, ?> f = (ItemListFragment<?, ?>) a.getSupportFragmentManager().findFragmentById(R.id.list_container);
        TestServer.waitFor(() -> f.getListView().getAdapter() != null && f.getListView().getCount() > 0);
        return f.getListView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JSONObject schedule(String id) throws Exception {
        return find("today_schedules", "scheduleId", id);
    }

    /**
     * Linear scan that returns the first row whose field equals value, or null; callers use the
     * result directly, so a missing row fails the test.
     */
    private JSONObject find(String key, String field, String value) throws Exception {
        org.json.JSONArray all = server.store.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Clicks 支付 and confirms the dialog; the billing stand-in then answers on its own thread. */
    private void pay(CurrentRegisterPayActivity pay) throws Exception {
        // Clicking pay opens a confirmation dialog, and only its positive button starts payment.
        pay.findViewById(R.id.pay).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the failure and the success screen are started, so waiting for any start covers
        // both outcomes.
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
    }

    @Test
    public void registerForTodayThenPayFailsAndPaidShowsTheTicket() throws Exception {
        saveCard();
        CurrentRegisterNoteActivity notes = openNotes();
        notes.findViewById(R.id.register_note_submit_2).performClick();
        CurrentRegisterDepartListActivity depts = next(notes, CurrentRegisterDepartListActivity.class);
        ListView deptList = fragmentList(depts);
        // 消化内科 has no free number today: only 心血管内科, 呼吸内科 and 儿科 are offered.
        assertEquals(3, deptList.getAdapter().getCount() - deptList.getFooterViewsCount());
        // Position 1 of the three offered departments is 呼吸内科, which the pay screen shows later.
        deptList.performItemClick(null, 1, 0);
        CurrentRegisterDoctorListActivity doctors = next(depts, CurrentRegisterDoctorListActivity.class);
        final ListView doctorList = doctors.findViewById(R.id.list_view);
        TestServer.waitFor(() -> doctorList.getAdapter() != null);
        assertEquals(2, doctorList.getCount());
        assertEquals("张敏", ((ListCurRegisterDoctorModel) doctorList.getItemAtPosition(1)).doctor);
        // Position 1 is 张敏, whose schedule S1004 the next checks read.
        doctorList.performItemClick(null, 1, 0);
        CurrentRegisterConfirmActivity confirm = next(doctors, CurrentRegisterConfirmActivity.class);
        assertEquals("张三", text(confirm, R.id.register));
        assertEquals("10.00元", text(confirm, R.id.total_fee));
        confirm.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The registration took number 19 of 张敏's afternoon and waits for payment.
        assertEquals(19, schedule("S1004").getInt("taken"));
        // The store already holds registration 1, so the new one gets id 2; the object is kept to
        // check its status after payment.
        JSONObject stored = find("today_registrations", "id", "2");
        assertEquals("未支付", stored.getString("status"));
        assertEquals("1001", stored.getString("patient_id"));

        CurrentRegisterPayActivity pay = next(confirm, CurrentRegisterPayActivity.class);
        assertEquals("呼吸内科", text(pay, R.id.department));
        // PAID_FOR_TESTS is still false, so this attempt leads to the failure screen.
        pay(pay);
        next(pay, CurrentRegisterPayFailActivity.class);

        PayTask.PAID_FOR_TESTS = true;
        // The same pay screen is used for the second attempt, now with the flag set.
        pay(pay);
        final CurrentRegisterSuccessActivity success = next(pay, CurrentRegisterSuccessActivity.class);
        TestServer.waitFor(() -> text(success, R.id.treat_no).length() > 0);
        // The ticket shows number 19, the same number taken from the schedule above.
        assertEquals("19", text(success, R.id.treat_no));
        assertEquals("姓名：张三", text(success, R.id.patient_name));
        assertEquals("呼吸内科", text(success, R.id.department));
        assertEquals("10.00元", text(success, R.id.fee));
        assertNotNull(((ImageView) success.findViewById(R.id.bar_code)).getDrawable());
        // stored was fetched before payment, so this shows the server updated the same object in
        // place.
        assertEquals("支付成功", stored.getString("status"));
    }

    @Test
    public void theAppointmentButtonHandsOnTheStoredCard() throws Exception {
        saveCard();
        CurrentRegisterNoteActivity notes = openNotes();
        notes.findViewById(R.id.register_note_submit_1).performClick();
        TestServer.waitFor(() -> shadowOf(notes).peekNextStartedActivity() != null);
        Intent choice = shadowOf(notes).getNextStartedActivity();
        assertEquals(RegisterDeptChoiceActivity.class.getName(), choice.getComponent().getClassName());
        // The appointment route passes the saved card in the intent, so its patient id matches the
        // one saved.
        assertEquals("1001", ((zj.health.patient.model.TreateCardModel) choice.getParcelableExtra("card")).patient_id);
    }

    @Test
    public void aRegistrationIsSeenAndCancelledFromTheHistory() throws Exception {
        saveCard();
        CurrentRegisterNoteActivity notes = openNotes();
        notes.findViewById(R.id.register_history).performClick();
        UserHistoryActivity history = next(notes, UserHistoryActivity.class);
        ListView list = fragmentList(history);
        // The first history row is registration 1, in 呼吸内科.
        assertEquals("呼吸内科", ((ListItemRegisterHistoryModel) list.getItemAtPosition(0)).deptname);
        list.performItemClick(null, 0, 0);
        final UserRegisterDetailActivity detail = next(history, UserRegisterDetailActivity.class);
        assertEquals("挂号成功", text(detail, R.id.status));
        detail.findViewById(R.id.cancel).performClick();
        // Cancelling finishes the detail screen, so the wait ends once the cancel is done.
        TestServer.waitFor(detail::isFinishing);
        assertEquals(1002, shadowOf(detail).getResultCode());
        assertEquals("已退号", find("today_registrations", "id", "1").getString("status"));
        // The number went back to the schedule.
        assertEquals(4, schedule("S1003").getInt("taken"));
    }

    @Test
    public void withoutACardTheCardPickerOpensFirst() throws Exception {
        // Built without an intent and with no saved card, so the submit click has to ask for a
        // card first.
        CurrentRegisterNoteActivity notes = Robolectric.buildActivity(CurrentRegisterNoteActivity.class).setup().get();
        notes.findViewById(R.id.register_note_submit_2).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(notes).getNextStartedActivityForResult();
        assertEquals(4, picker.requestCode);
        assertEquals("com.lanrelor.rubik.user.TreateCardManagerActivity", picker.intent.getComponent().getClassName());
    }

    @Test
    public void aFullScheduleAndASecondRegistrationAreRefused() throws Exception {
        saveCard();
        // Opened directly for department 101 instead of through the department list.
        CurrentRegisterDoctorListActivity doctors = Robolectric.buildActivity(CurrentRegisterDoctorListActivity.class,
                new Intent().putExtra("dept_code", "101")).setup().get();
        final ListView list = doctors.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // 李红梅's afternoon is full: shown as 号满 and cannot be chosen.
        assertFalse(list.getAdapter().isEnabled(1));
        assertTrue(list.getAdapter().isEnabled(0));

        // The enabled first row is passed on as the model a confirm screen expects.
        ListCurRegisterDoctorModel zhang = (ListCurRegisterDoctorModel) list.getItemAtPosition(0);
        CurrentRegisterConfirmActivity confirm = Robolectric.buildActivity(CurrentRegisterConfirmActivity.class,
                new Intent().putExtra("model", zhang)).setup().get();
        confirm.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The first submit succeeds; its start is removed from the queue so the check at the end
        // only sees starts from the later submits.
        shadowOf(confirm).getNextStartedActivity();
        // A second submit for the same patient and schedule is refused.
        confirm.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "该就诊人今日已挂此号".equals(ShadowToast.getTextOfLatestToast()));

        // Setting taken to 20 gives the full-schedule refusal seen next.
        schedule("S1001").put("taken", 20);
        confirm.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "该医生今日号源已挂完".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused submit started a screen.
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }
}

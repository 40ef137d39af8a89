/*
 * Tests the electronic-voucher history, its booking detail and cancelling from that detail. setUp
 * gives the first schedule a single slot and appends a booked reservation of the current card for
 * next Monday's S101 morning that takes that slot. openDetail(row) opens the history from home's
 * menu and expects two rows, the new booking first and the seed's past visit second. It then opens
 * the detail for the clicked row. The tests check that a cancel frees the slot for booking again,
 * and that cancelling is refused for past or already-cancelled bookings.
 */
package com.lanrelor.rubik.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.RegisterSubmitInfo;
import com.pelvofen.utils.SharedSaveUtils;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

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

@RunWith(RobolectricTestRunner.class)
public class UserHistoryActivityTest {

    private HospitalServer server;
    private JSONObject booking;
    private String session;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        JSONObject card = server.store.getJSONArray("cards").getJSONObject(0);
        for (String key : new String[] {"patient_id", "name", "id_card", "phone", "sex"}) {
            SharedSaveUtils.saveStringInfo(RuntimeEnvironment.getApplication(), "Treated", key, card.getString(key));
        }
        // 张建国's next Monday morning (S101) has one slot, taken by this card's booking.
        server.store.getJSONArray("register_schedules").getJSONObject(0).put("nos", 1);
        // TemporalAdjusters.next gives a date strictly after today, so the session is always in
        // the future and can be cancelled.
        session = "S101_" + LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        booking = new JSONObject(server.store.getJSONArray("register_bookings").getJSONObject(0).toString())
                .put("id", 2).put("reg_id", "YY0002").put("schedule_id", session).put("part_time_id", "1").put("status", "booked");
        server.store.getJSONArray("register_bookings").put(booking);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Home's 电子凭证 opens the history; clicks booking row and opens the detail it starts. */
    private UserBookDetailActivity openDetail(int row) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item17).performClick();
        final UserHistoryActivity history = Robolectric.buildActivity(UserHistoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The list view may not exist until the history has loaded, so the wait checks for it
        // before counting its two rows.
        TestServer.waitFor(() -> history.findViewById(android.R.id.list) != null
                && ((ListView) history.findViewById(android.R.id.list)).getChildCount() == 2);
        ListView list = history.findViewById(android.R.id.list);
        assertEquals("张建国", text(list.getChildAt(0), R.id.name));
        assertEquals("预约成功", text(list.getChildAt(0), R.id.status));
        assertEquals("已就诊", text(list.getChildAt(1), R.id.status));
        // The index is used as both the position and the id; row 0 is the new booking and row 1
        // the past visit.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent intent = shadowOf(history).getNextStartedActivity();
        final UserBookDetailActivity detail = Robolectric.buildActivity(UserBookDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.order_num).length() > 0);
        return detail;
    }

    @Test
    public void historyShowsAReceiptAndCancelFreesTheSlot() throws Exception {
        UserBookDetailActivity detail = openDetail(0);
        assertEquals("姓名：张三", text(detail.getWindow().getDecorView(), R.id.patient_name));
        assertNotNull(((ImageView) detail.findViewById(R.id.bar_code)).getDrawable());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel).getVisibility());
        detail.findViewById(R.id.cancel).performClick();
        // Cancelling finishes the detail with result code 1002 once the server has accepted the
        // cancel.
        TestServer.waitFor(detail::isFinishing);
        assertEquals(1002, shadowOf(detail).getResultCode());
        // The field holds the same object that was put into the store, so the server's status
        // change is visible through it.
        assertEquals("cancelled", booking.getString("status"));

        // A confirm screen is built directly for the same session and morning, without going
        // through the booking flow.
        RegisterSubmitInfo info = new RegisterSubmitInfo();
        info.schedule_id = session;
        info.time_interval = "上午";
        RegisterConfirmActivity confirm = Robolectric.buildActivity(RegisterConfirmActivity.class,
                new Intent().putExtra("register_submit_info", info)).setup().get();
        final Spinner times = confirm.findViewById(R.id.appointment_time);
        TestServer.waitFor(() -> times.getAdapter() != null);
        // With the single slot freed by the cancel, the spinner offers one time; while the slot
        // was taken, none would be free.
        assertEquals(1, times.getAdapter().getCount());
    }

    @Test
    public void aPastVisitCannotBeCancelledNorOneCancelledMeanwhile() throws Exception {
        UserBookDetailActivity past = openDetail(1);
        // A visit already attended shows no cancel button.
        assertEquals(View.GONE, past.findViewById(R.id.cancel).getVisibility());

        UserBookDetailActivity detail = openDetail(0);
        // The status changes after the detail is open, so the screen still shows cancel and the
        // server must refuse the request.
        booking.put("status", "cancelled");
        detail.findViewById(R.id.cancel).performClick();
        TestServer.waitFor(() -> "该预约不能取消".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancel leaves the screen open, and the store still holds both bookings.
        assertFalse(detail.isFinishing());
        assertTrue(server.store.getJSONArray("register_bookings").length() == 2);
    }
}

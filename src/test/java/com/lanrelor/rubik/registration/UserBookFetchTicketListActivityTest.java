/*
 * Tests fetching a ticket for a booking: home's menu opens the list of bookings to fetch, a row
 * opens the pay screen, and paying through a confirm dialog leads to either the failure screen or
 * the ticket detail. setUp logs in, saves the first card as the current one and appends a second,
 * booked reservation. The test keeps that reservation in a field so it can change its status while
 * a test runs. The static PayTask.PAID_FOR_TESTS flag decides whether a payment comes back paid.
 * tearDown resets the flag so it cannot carry over into other tests, and the server's pay-order
 * store is checked after each payment.
 */
package com.lanrelor.rubik.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.SharedSaveUtils;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.json.JSONArray;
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

@RunWith(RobolectricTestRunner.class)
public class UserBookFetchTicketListActivityTest {

    private HospitalServer server;
    private JSONObject booking;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        JSONObject card = server.store.getJSONArray("cards").getJSONObject(0);
        for (String key : new String[] {"patient_id", "name", "id_card", "phone", "sex"}) {
            SharedSaveUtils.saveStringInfo(RuntimeEnvironment.getApplication(), "Treated", key, card.getString(key));
        }
        // A booking of 张建国's next Monday morning (S101) besides the seed's past visit.
        booking = new JSONObject(server.store.getJSONArray("register_bookings").getJSONObject(0).toString())
                .put("id", 2).put("reg_id", "YY0002").put("part_time_id", "4").put("status", "booked")
                .put("schedule_id", "S101_" + LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY)));
        // Appended after the seed's past visit, this is the only row the fetch list is expected to
        // show.
        server.store.getJSONArray("register_bookings").put(booking);
    }

    @After
    public void tearDown() {
        PayTask.PAID_FOR_TESTS = false;
        server.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Home's 预约取号 lists the bookings to fetch; the row opens its pay screen. */
    private UserBookFetchTicketPayActivity openPay() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item5).performClick();
        final UserBookFetchTicketListActivity tickets = Robolectric.buildActivity(UserBookFetchTicketListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = tickets.findViewById(R.id.fetch_ticket_list);
        // Waiting for exactly one child row means the list shows the new booking alone, not the
        // past visit.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("就诊人：张三", text(list.getChildAt(0), R.id.patient_name));
        assertEquals("主任医师号", text(list.getChildAt(0), R.id.department));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(tickets).getNextStartedActivity();
        UserBookFetchTicketPayActivity pay = Robolectric.buildActivity(UserBookFetchTicketPayActivity.class, intent).setup().get();
        // The text helper takes a View, so the window's decor view is passed as the root to
        // search.
        assertEquals("40.00元", text(pay.getWindow().getDecorView(), R.id.fee));
        return pay;
    }

    /** Pays on the screen: the button, then the dialog's 确定. */
    private static void pay(UserBookFetchTicketPayActivity pay) {
        // The button only opens a dialog; nothing is sent to the server until the dialog's
        // positive button is clicked.
        pay.findViewById(R.id.pay).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void anUnpaidFetchShowsTheFailureScreen() throws Exception {
        final UserBookFetchTicketPayActivity pay = openPay();
        pay(pay);
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent fail = shadowOf(pay).getNextStartedActivity();
        assertEquals(UserBookFetchTicketPayFailActivity.class.getName(), fail.getComponent().getClassName());
        // The failure screen receives the booking's id, 2, as set in setUp.
        assertEquals(2, fail.getIntExtra("id", 0));
        JSONArray orders = server.store.getJSONArray("register_pay_orders");
        // Even an unpaid attempt leaves an order of 40.00, matching the fee shown, with status
        // "unpaid".
        assertEquals("40.00", orders.getJSONObject(0).getString("money"));
        assertEquals("unpaid", orders.getJSONObject(0).getString("status"));
    }

    @Test
    public void aPaidFetchShowsTheTicket() throws Exception {
        PayTask.PAID_FOR_TESTS = true;
        final UserBookFetchTicketPayActivity pay = openPay();
        pay(pay);
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        final UserBookDetailActivity ticket = Robolectric.buildActivity(UserBookDetailActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> text(ticket.getWindow().getDecorView(), R.id.order_num).length() > 0);
        assertEquals("取号成功", text(ticket.getWindow().getDecorView(), R.id.header_title));
        assertEquals("4", text(ticket.getWindow().getDecorView(), R.id.order_num));
        // the server recorded the payment: a second try is refused and charges nothing
        assertEquals("paid", server.store.getJSONArray("register_pay_orders").getJSONObject(0).getString("status"));
        // Paying again from the same screen reaches the server, which refuses it; the order count
        // then shows that no second charge was recorded.
        pay(pay);
        TestServer.waitFor(() -> "该预约不能取号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.getJSONArray("register_pay_orders").length());
    }

    @Test
    public void aBookingCancelledMeanwhileCannotBeFetched() throws Exception {
        final UserBookFetchTicketPayActivity pay = openPay();
        // The status changes after the pay screen is built, so only the server's check at pay time
        // can catch the cancelled booking, and it creates no order.
        booking.put("status", "cancelled");
        pay(pay);
        TestServer.waitFor(() -> "该预约不能取号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.getJSONArray("register_pay_orders").length());
    }
}

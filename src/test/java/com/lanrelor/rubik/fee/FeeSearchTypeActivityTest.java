/*
 * Robolectric tests for the fee search screens and inpatient prepayment, run against a local
 * HospitalServer whose JSON store seeds the inpatient stays and records prepayments. Setup matches
 * the clinic fee tests: the server is started, the first account is logged in and the first card
 * saved before any screen is built, and the PayTask flag is cleared afterwards. Most tests walk
 * from home by building each activity from the Intent its predecessor started. Others build a
 * screen from a hand-made Intent to reach an edge case directly, and pick drives a date dialog to
 * completion before returning.
 */
package com.lanrelor.rubik.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.FeeMainActivity;
import com.lanrelor.rubik.user.TreatedUtils;
import com.lanrelor.rubik.user.model.UserTreateCardModel;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

/** Fee search from home's 费用查询 (inpatient stays, fee classes, items) and inpatient prepayment. */
@RunWith(RobolectricTestRunner.class)
public class FeeSearchTypeActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        TreatedUtils.SavedTreatedCard(RuntimeEnvironment.getApplication(),
                new UserTreateCardModel(server.store.getJSONArray("cards").getJSONObject(0)));
    }

    @After
    public void tearDown() {
        PayTask.PAID_FOR_TESTS = false;
        server.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the activity's list_view has an adapter and exactly rows laid-out children, then
     * returns that list.
     */
    private static ListView listOf(final android.app.Activity activity, final int rows) throws Exception {
        final ListView list = activity.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    private JSONObject stay(int id) throws Exception {
        // Stay ids are taken to start at 1 and follow store order, so id 1 reads index 0.
        return server.store.getJSONArray("inpatient_stays").getJSONObject(id - 1);
    }

    @Test
    public void inpatientStaysOpenTheirFeeClassesAndItems() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item7).performClick();
        FeeSearchTypeActivity type = Robolectric.buildActivity(FeeSearchTypeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.fee_main_in).performClick();
        FeeSearchMainActivity search = Robolectric.buildActivity(FeeSearchMainActivity.class,
                shadowOf(type).getNextStartedActivity()).setup().get();
        search.findViewById(R.id.submit_1).performClick();
        FeeSearchHospitalinTimeActivity stays = Robolectric.buildActivity(FeeSearchHospitalinTimeActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = listOf(stays, 2);
        // The current stay's range runs from its admission date to today, so the expected text is
        // built from LocalDate.now() rather than a fixed date.
        assertEquals("2026-12-12－" + LocalDate.now(), text(list.getChildAt(0), R.id.name));
        assertEquals("在院", text(list.getChildAt(0), R.id.visit));
        assertEquals("已出院", text(list.getChildAt(1), R.id.visit));

        list.performItemClick(list.getChildAt(0), 0, 0);
        FeeSearchListBigClassActivity classes = Robolectric.buildActivity(FeeSearchListBigClassActivity.class,
                shadowOf(stays).getNextStartedActivity()).setup().get();
        list = listOf(classes, 4);
        assertEquals("床位费", text(list.getChildAt(0), R.id.item_name));
        assertEquals("￥ 150.00", text(list.getChildAt(0), R.id.item_fee));
        assertEquals("检查费", text(list.getChildAt(3), R.id.item_name));

        // Position 3 is the fourth class, 检查费, whose only item is 心脏彩超 at ￥ 280.00.
        list.performItemClick(list.getChildAt(3), 3, 3);
        FeeSearchListActivity items = Robolectric.buildActivity(FeeSearchListActivity.class,
                shadowOf(classes).getNextStartedActivity()).setup().get();
        list = listOf(items, 1);
        assertEquals("心脏彩超", text(list.getChildAt(0), R.id.fee_search_name));
        assertEquals("￥ 280.00", text(list.getChildAt(0), R.id.fee_search_count));
    }

    @Test
    public void daysWithoutFeesShowTheEmptyText() throws Exception {
        // Built with hand-made extras for a January range in which no fees exist, so list_tv shows
        // and the list itself is hidden.
        final FeeSearchListBigClassActivity classes = Robolectric.buildActivity(FeeSearchListBigClassActivity.class,
                new Intent().putExtra("type", 2).putExtra("patient_id", "1001")
                        .putExtra("start_date", "2026-01-01").putExtra("end_date", "2026-01-31")).setup().get();
        TestServer.waitFor(() -> classes.findViewById(R.id.list_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, classes.findViewById(R.id.list_view).getVisibility());
    }

    /** Picks a date in the dialog that the date field opens. */
    private static void pick(FeeSearchMainActivity search, int field, LocalDate date) {
        search.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence getMonthValue() - 1.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper tasks so the activity's date callback and any toast have
        // happened before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void outpatientSearchByDatesKeepsWithinThirtyDays() throws Exception {
        FeeSearchMainActivity search = Robolectric.buildActivity(FeeSearchMainActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        LocalDate today = LocalDate.now();
        // A start date after today is refused with a toast and leaves submit disabled.
        pick(search, R.id.time_start, today.plusDays(1));
        assertEquals(search.getString(R.string.tip_time_after_today_start), ShadowToast.getTextOfLatestToast());
        assertFalse(search.findViewById(R.id.submit).isEnabled());

        // Forty days back to today exceeds the thirty-day limit, so submit only toasts and starts
        // nothing.
        pick(search, R.id.time_start, today.minusDays(40));
        pick(search, R.id.time_end, today);
        search.findViewById(R.id.submit).performClick();
        assertEquals("查询间隔不能超过三十天", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        // A rejected start date leaves the range as shown, still over thirty days.
        pick(search, R.id.time_start, today.plusDays(1));
        search.findViewById(R.id.submit).performClick();
        assertEquals("查询间隔不能超过三十天", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(search).getNextStartedActivity());

        // Ten days back is within the limit; the paid list receives the start date in the
        // yyyy-MM-dd form that LocalDate.toString produces.
        pick(search, R.id.time_start, today.minusDays(10));
        search.findViewById(R.id.submit).performClick();
        Intent paid = shadowOf(search).getNextStartedActivity();
        assertEquals(ClinicFeePaidListActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(today.minusDays(10).toString(), paid.getStringExtra("start_date"));
    }

    /** Home's 自助缴费, then 住院预缴 on the fee screen; waits for the current stay. */
    private FeePreActivity openPrepayment() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item6).performClick();
        FeeMainActivity fee = Robolectric.buildActivity(FeeMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        fee.findViewById(com.lanrelor.rubik.user.R.id.submit_1).performClick();
        return Robolectric.buildActivity(FeePreActivity.class, shadowOf(fee).getNextStartedActivity()).setup().get();
    }

    @Test
    public void prepaymentShowsTheStayAndPaysOnlyWhenBillingSaysPaid() throws Exception {
        final FeePreActivity pre = openPrepayment();
        TestServer.waitFor(() -> pre.findViewById(R.id.lin_content).getVisibility() == View.VISIBLE);
        View screen = pre.getWindow().getDecorView();
        assertEquals("心血管内科", text(screen, R.id.fee_pre_dept));
        // The seeded stay has 3000.00 prepaid; a prepayment of 500 raises it to 3500.00 only once
        // the payment succeeds.
        assertEquals("￥3000.00", text(screen, R.id.fee_pre_prepayments));
        assertEquals("￥521.10", text(screen, R.id.fee_pre_total_costs));

        // An empty amount is refused at once, so its toast is checked without waiting, unlike the
        // zero amount below.
        pre.findViewById(R.id.submit).performClick();
        assertEquals(pre.getString(R.string.fee_pre_fee_hint), ShadowToast.getTextOfLatestToast());
        EditText fee = pre.findViewById(R.id.fee_pre_fee);
        fee.setText("0");
        pre.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "请输入正确的预缴金额".equals(ShadowToast.getTextOfLatestToast()));

        fee.setText("500");
        pre.findViewById(R.id.submit).performClick();
        // With the flag false a prepay order is still stored, as 未支付, while the stay's prepayments
        // remain 3000.00 and the screen stays open.
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pre.isFinishing());
        assertEquals("未支付", server.store.getJSONArray("prepay_orders").getJSONObject(0).getString("is_able_delete"));
        assertEquals("3000.00", stay(1).getString("prepayments"));

        // Resubmitting the same 500 with the flag set succeeds, finishes the screen and brings the
        // stay to 3000.00 + 500 = 3500.00.
        PayTask.PAID_FOR_TESTS = true;
        pre.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pre.isFinishing());
        assertEquals("3500.00", stay(1).getString("prepayments"));
    }

    @Test
    public void noCurrentStayHasNothingToPrepay() throws Exception {
        // Setting is_release and a release_time on stay 1 leaves the patient without a current
        // stay, so prepayment toasts and keeps the content area hidden.
        stay(1).put("is_release", "0").put("release_time", "2026-12-15");
        final FeePreActivity pre = openPrepayment();
        TestServer.waitFor(() -> "该就诊人当前没有住院记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, pre.findViewById(R.id.lin_content).getVisibility());
    }
}

/*
 * Robolectric tests that drive the outpatient fee screens against a local HospitalServer whose
 * JSON store both seeds the bills and records what each payment changed. Every test starts the
 * server, logs in as the first stored account and saves the first stored card before any screen is
 * built, and tearDown stops the server and clears the PayTask flag. The helpers chain screens by
 * building each activity from the Intent its predecessor started. settleAndPay carries the flow
 * from home through the unpaid list to the confirmed notice, so tests differ only in whether the
 * payment is meant to succeed and what they check afterwards in the screens and the store.
 */
package com.lanrelor.rubik.fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.FeeMainActivity;
import com.lanrelor.rubik.user.TreatedUtils;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.rubik.user.model.UserTreateCardModel;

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

/** Pay clinic fees, from home's 自助缴费 with the current card. */
@RunWith(RobolectricTestRunner.class)
public class ClinicFeeUnpaidListActivityTest {

    /**
     * Started fresh for each test; its store is the JSON data the screens load and the assertions
     * read back, so edits a test makes to the store before opening a screen change what that
     * screen shows.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // Login and card are set before any activity is built, because the screens are created
        // afterwards and the bills they load belong to the saved card.
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        TreatedUtils.SavedTreatedCard(RuntimeEnvironment.getApplication(),
                new UserTreateCardModel(server.store.getJSONArray("cards").getJSONObject(0)));
    }

    @After
    public void tearDown() {
        // PAID_FOR_TESTS is a static flag that some tests set to true; clearing it here keeps a
        // later test from inheriting a successful payment.
        PayTask.PAID_FOR_TESTS = false;
        server.stop();
    }

    /** Home's 自助缴费, then 门诊缴费 on the fee screen; waits for the unpaid bills. */
    private ClinicFeeUnpaidListActivity openFromHome(int rows) throws Exception {
        // Each hop builds the next screen from the Intent the previous one started, so the extras
        // the real screens pass along are exactly what the next screen receives.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item6).performClick();
        FeeMainActivity fee = Robolectric.buildActivity(FeeMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        fee.findViewById(com.lanrelor.rubik.user.R.id.submit).performClick();
        final ClinicFeeUnpaidListActivity unpaid = Robolectric.buildActivity(ClinicFeeUnpaidListActivity.class,
                shadowOf(fee).getNextStartedActivity()).setup().get();
        final ListView list = unpaid.findViewById(R.id.list_view);
        // With rows 0 the wait ends when the loading view is hidden and no adapter was ever set;
        // otherwise it ends once an adapter exists and exactly rows children are laid out, for
        // example 3 for the seeded unpaid bills.
        TestServer.waitFor(() -> rows == 0 ? !unpaid.findViewById(R.id.loading).isShown() && list.getAdapter() == null
                : list.getAdapter() != null && list.getChildCount() == rows);
        return unpaid;
    }

    /**
     * Reads the text of the view with the given id under parent; a missing id fails with a
     * NullPointerException and a view that is not a TextView with a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Ticks the first two bills, settles them and confirms the notice; returns the screen paid from. */
    private ClinicFeePayActivity settleAndPay() throws Exception {
        // The first two rows are bills B1001 and B1002; ticking them makes the submit Intent carry
        // their ids joined by a comma in the billIds extra.
        ClinicFeeUnpaidListActivity unpaid = openFromHome(3);
        ListView list = unpaid.findViewById(R.id.list_view);
        list.getChildAt(0).findViewById(R.id.list_item_select).performClick();
        list.getChildAt(1).findViewById(R.id.list_item_select).performClick();
        unpaid.findViewById(R.id.submit).performClick();
        Intent intent = shadowOf(unpaid).getNextStartedActivity();
        assertEquals("B1001,B1002", intent.getStringExtra("billIds"));
        // The pay screen is built from that Intent, so it loads only the ticked bills, and the
        // wait expects two item rows for them.
        final ClinicFeePayActivity pay = Robolectric.buildActivity(ClinicFeePayActivity.class, intent).setup().get();
        final TableLayout items = pay.findViewById(R.id.items);
        TestServer.waitFor(() -> items.getChildCount() == 2);
        assertEquals("心电图检查", text(items.getChildAt(0), R.id.name));
        assertEquals("紫头管", text(pay.findViewById(R.id.extra), R.id.tube_type));
        // 70.50元 is the combined total of the two ticked bills; the fee detail opened after a
        // failed payment shows the same amount as 70.50 without the unit.
        assertEquals("70.50元", text(pay.getWindow().getDecorView(), R.id.total_fee));
        String tip = "手机缴费仅支持自费，医保报销请到自助机或人工窗口办理";
        // tips1 is filled asynchronously, so the pay click waits until it holds the self-pay
        // notice; the same text must then appear in the confirmation dialog.
        TestServer.waitFor(() -> tip.equals(pay.tips1));
        pay.findViewById(R.id.pay).performClick();
        // Fragment transactions are queued, and executing them makes the notice findable by its
        // DialogUtils tag before the dialog is read.
        pay.getFragmentManager().executePendingTransactions();
        DialogFragment notice = (DialogFragment) pay.getFragmentManager().findFragmentByTag("DialogUtils");
        assertEquals(tip, ((TextView) notice.getDialog().findViewById(com.lanrelor.rubik.registration.R.id.dialog_text))
                .getText().toString());
        // RightBtn1 confirms the notice, which starts the payment; callers then wait for the
        // screen that follows.
        notice.getDialog().findViewById(com.lanrelor.rubik.registration.R.id.RightBtn1).performClick();
        return pay;
    }

    /**
     * Polls until the activity has started something and returns that Intent; the one-element
     * array lets the lambda keep the Intent, since getNextStartedActivity removes it from the
     * queue and a second call would return another one or null.
     */
    private static Intent next(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Linear search of the store's clinic_bills by billid; it returns null when no bill matches,
     * so a caller reading a field from the result would throw.
     */
    private JSONObject bill(String id) throws Exception {
        JSONArray bills = server.store.getJSONArray("clinic_bills");
        for (int i = 0; i < bills.length(); i++) {
            if (bills.getJSONObject(i).getString("billid").equals(id)) {
                return bills.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void unpaidBillsShowTheirItemsAndTheUnpaidPaymentSaysSo() throws Exception {
        ClinicFeeUnpaidListActivity unpaid = openFromHome(3);
        final ListView list = unpaid.findViewById(R.id.list_view);
        assertEquals("心电图检查", text(list.getChildAt(0), R.id.item));
        assertEquals("￥45.00", text(list.getChildAt(0), R.id.name));
        // Clicking a bill row expands its item lines; the wait ends once the nested
        // fee_detail_list_item row has an item view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        TestServer.waitFor(() -> list.getChildAt(0).findViewById(R.id.fee_detail_list_item).findViewById(R.id.item) != null);
        View line = list.getChildAt(0).findViewById(R.id.fee_detail_list_item);
        assertEquals("常规心电图", text(line, R.id.item));
        assertEquals("￥40.00", text(line, R.id.name));

        ClinicFeePayActivity pay = settleAndPay();
        // With the flag false the payment fails: the screen toasts 支付失败 yet still opens
        // FeeDetailActivity, whose order stays 未支付 at 70.50 while B1001 stays unpaid in the store.
        Intent result = next(pay);
        assertEquals(FeeDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        final FeeDetailActivity detail = Robolectric.buildActivity(FeeDetailActivity.class, result).setup().get();
        TestServer.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.orser_status).equals("未支付"));
        assertEquals("70.50", text(detail.getWindow().getDecorView(), R.id.order_fee));
        assertFalse(bill("B1001").getBoolean("paid"));
    }

    @Test
    public void aPaidBillMovesToThePaidList() throws Exception {
        // Set before settling so that the payment triggered by the confirmed notice succeeds.
        PayTask.PAID_FOR_TESTS = true;
        ClinicFeePayActivity pay = settleAndPay();
        Intent result = next(pay);
        assertEquals(FeePayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("type", 0));
        // The store now marks the ticked bill B1002 as paid.
        assertTrue(bill("B1002").getBoolean("paid"));

        // The bills are off the unpaid list and on today's paid list of 费用查询's outpatient search.
        openFromHome(1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item7).performClick();
        FeeSearchTypeActivity type = Robolectric.buildActivity(FeeSearchTypeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.fee_main_out).performClick();
        FeeSearchMainActivity search = Robolectric.buildActivity(FeeSearchMainActivity.class,
                shadowOf(type).getNextStartedActivity()).setup().get();
        // queryToday opens today's paid list, where the two bills settled above appear as two
        // rows.
        search.findViewById(R.id.queryToday).performClick();
        ClinicFeePaidListActivity paid = Robolectric.buildActivity(ClinicFeePaidListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        final ListView list = paid.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("心血管内科", text(list.getChildAt(0), R.id.depart_name));
        // This list uses the half-width ¥ sign, unlike the full-width ￥ on the unpaid list, so the
        // expected strings differ in that character.
        assertEquals("¥20.00", text(list.getChildAt(1), R.id.fee));
    }

    /** The user center's 缴费记录 (the paid list and its details); waits for the rows. */
    private FeeSuccListActivity openRecords(int rows) throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(com.lanrelor.rubik.user.R.id.user_pay_record).performClick();
        final FeeSuccListActivity records = Robolectric.buildActivity(FeeSuccListActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        final ListView list = records.findViewById(android.R.id.list);
        // With rows 0 the wait ends on the tip_no_data toast, which is how the records screen
        // reports an empty list; otherwise it waits for an adapter with exactly rows children.
        TestServer.waitFor(() -> rows == 0 ? records.getString(R.string.tip_no_data).equals(ShadowToast.getTextOfLatestToast())
                : list.getAdapter() != null && list.getChildCount() == rows);
        return records;
    }

    @Test
    public void theUnpaidOrderIsInTheRecordsAndIsPaidFromItsDetailOrCancelled() throws Exception {
        // Runs the failed payment and consumes the FeeDetailActivity Intent, leaving one 未支付 order
        // for the records list.
        next(settleAndPay());
        FeeSuccListActivity records = openRecords(1);
        ListView list = records.findViewById(android.R.id.list);
        assertEquals("门诊缴费", text(list.getChildAt(0), R.id.name));
        assertEquals("未支付", text(list.getChildAt(0), R.id.status));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf(records).getNextStartedActivity();
        // Tapping the outpatient record opens its detail with a type extra of 1; the second order
        // below is opened directly with the same extras.
        assertEquals(1, intent.getIntExtra("type", 0));
        final FeeDetailActivity detail = Robolectric.buildActivity(FeeDetailActivity.class, intent).setup().get();
        // The detail loads asynchronously, and the pay button is clicked only once it is visible.
        TestServer.waitFor(() -> detail.findViewById(R.id.submit).getVisibility() == View.VISIBLE);

        PayTask.PAID_FOR_TESTS = true;
        detail.findViewById(R.id.submit).performClick();
        // A successful payment from the detail finishes that screen; afterwards the store shows
        // B1001 paid and the reopened records list the order as 已支付.
        TestServer.waitFor(() -> detail.isFinishing());
        assertTrue(bill("B1001").getBoolean("paid"));
        list = openRecords(1).findViewById(android.R.id.list);
        assertEquals("已支付", text(list.getChildAt(0), R.id.status));

        // A second, unpaid order is cancelled from its detail; a paid one can't be.
        PayTask.PAID_FOR_TESTS = false;
        // Copies order 0 through its JSON text, so the copy is a separate object, then sets id 2,
        // a new serial_no and status 未支付; it lands at index 1, which the final assertion reads.
        server.store.getJSONArray("fee_orders").put(new JSONObject(server.store.getJSONArray("fee_orders")
                .getJSONObject(0).toString()).put("id", 2).put("serial_no", "MZ2").put("status", "未支付"));
        final FeeDetailActivity second = Robolectric.buildActivity(FeeDetailActivity.class,
                new Intent().putExtra("id", 2).putExtra("type", 1)).setup().get();
        TestServer.waitFor(() -> second.findViewById(R.id.submit_cancel).getVisibility() == View.VISIBLE);
        second.findViewById(R.id.submit_cancel).performClick();
        TestServer.waitFor(() -> second.isFinishing());
        assertEquals("已取消", server.store.getJSONArray("fee_orders").getJSONObject(1).getString("status"));
    }

    @Test
    public void prepaymentRecordsOpenTheirDetail() throws Exception {
        // Seeds one paid prepayment order; no outpatient order exists yet, so the records open
        // with rows 0 and the empty toast, and btn_in then switches to the prepayment records.
        server.store.getJSONArray("prepay_orders").put(new JSONObject().put("id", 1).put("login_name", "13800000001")
                .put("stay_id", 1).put("order_no", "YJ00000001").put("dept_name", "心血管内科").put("doctor_name", "李明")
                .put("patient_name", "张三").put("fee", "500.00").put("date", "2026-12-13")
                .put("admission_date_time", "2026-12-12").put("is_able_delete", "已支付"));
        final FeeSuccListActivity records = openRecords(0);
        records.findViewById(R.id.btn_in).performClick();
        TestServer.waitFor(() -> ((ListView) records.findViewById(android.R.id.list)).getChildCount() == 1);
        ListView list = records.findViewById(android.R.id.list);
        assertEquals("心血管内科", text(list.getChildAt(0), R.id.name));
        list.performItemClick(list.getChildAt(0), 0, 0);
        final FeePreDetailActivity detail = Robolectric.buildActivity(FeePreDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> detail.findViewById(R.id.lin_content).getVisibility() == View.VISIBLE);
        assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.tv_fee_pre_detail_2));
        assertEquals("500.00", text(detail.getWindow().getDecorView(), R.id.tv_fee_pre_detail_4));
        // The seeded order is 已支付, and its detail hides the submit button.
        assertEquals(View.GONE, detail.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void nothingTickedAsksToTickAndOpensNothing() throws Exception {
        ClinicFeeUnpaidListActivity unpaid = openFromHome(3);
        // Submitting with nothing ticked only toasts, and the null check confirms that no screen
        // was started.
        unpaid.findViewById(R.id.submit).performClick();
        assertEquals("请先勾选要支付的项目", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unpaid).getNextStartedActivity());
    }

    @Test
    public void noUnpaidBillsShowsTheEmptyTextWithoutSubmit() throws Exception {
        // Marking every bill paid empties the unpaid list, so openFromHome(0) waits for loading to
        // end without an adapter.
        JSONArray bills = server.store.getJSONArray("clinic_bills");
        for (int i = 0; i < bills.length(); i++) {
            bills.getJSONObject(i).put("paid", true);
        }
        ClinicFeeUnpaidListActivity unpaid = openFromHome(0);
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.emptyview).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void aBillThatIsNotTheCardsOrIsPaidIsNotSettled() throws Exception {
        // Each id goes straight to the pay screen, skipping the list; per the test name one is
        // another card's bill and one is already paid, and both must end on the same toast and a
        // visible empty view.
        for (String ids : new String[] {"B2001", "B0901"}) {
            final ClinicFeePayActivity pay = Robolectric.buildActivity(ClinicFeePayActivity.class,
                    new Intent().putExtra("billIds", ids)).setup().get();
            TestServer.waitFor(() -> "缴费项目不存在或已缴费".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.VISIBLE, pay.findViewById(R.id.emptyview).getVisibility());
            // Clearing toasts makes the next pass wait for its own toast rather than match the
            // previous one.
            ShadowToast.reset();
        }
    }
}

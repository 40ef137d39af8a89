/*
 * Robolectric tests for the physical-exam screens, run as the store's first account with its first
 * card saved as the current card before each test. book() walks from home through the card picker
 * and the package list to the submit screen and clicks submit; the success test and the refusal
 * test build on it, while the report and history tests open screens directly with intents built by
 * hand. Screens are built from the intents that earlier clicks recorded, and results are checked
 * both on screen and in the server store, whose JSON objects the server updates in place.
 */
package com.lanrelor.rubik.pyexam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyListItemModel;
import com.lanrelor.rubik.registration.SequenceNumConditionActivity;
import com.lanrelor.rubik.user.TreatedUtils;
import com.lanrelor.rubik.user.model.UserTreateCardModel;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

/**
 * The exam menu from home's 分诊预检 shows the rules; booking a package for the current card
 * and its success page; report search with its items; the booking history with cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class pyExamMainActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        // The login and the saved card are static and persisted state that the screens read, so
        // both are set before any activity is built; the saved card drives the package filtering
        // that book() checks.
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        TreatedUtils.SavedTreatedCard(RuntimeEnvironment.getApplication(),
                new UserTreateCardModel(server.store.getJSONArray("cards").getJSONObject(0)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its loading begins before
     * this returns.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The exam menu as home's 分诊预检 opens it, once its rules have loaded. */
    private pyExamMainActivity openMain() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item10).performClick();
        final pyExamMainActivity main = open(pyExamMainActivity.class, shadowOf(home).getNextStartedActivity());
        // A non-empty rules note is the sign that the menu's data has arrived.
        TestServer.waitFor(() -> text(main, R.id.note).length() > 0);
        return main;
    }

    /** Books the package at position of the menu for the current card; returns the submit screen after its click. */
    private pyExamRegisterSubmitActivity book(int position) throws Exception {
        pyExamMainActivity main = openMain();
        main.findViewById(R.id.pyexam_main_type1).performClick();
        // The type1 click is recorded both as a start for result and as a plain start; this one is
        // the intent the card picker is built from.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).getNextStartedActivity(); // the same start, from the plain list
        assertEquals(2, pick.getIntExtra("from", 0));
        SequenceNumConditionActivity card = open(SequenceNumConditionActivity.class, pick);
        // Submitting the picker goes on with the card saved in setUp.
        card.findViewById(com.lanrelor.rubik.registration.R.id.submit).performClick();
        // The controller is kept so the menu's lifecycle can be driven through a round trip below.
        ActivityController<pyExamRegisterMenuActivity> shown =
                Robolectric.buildActivity(pyExamRegisterMenuActivity.class, shadowOf(card).getNextStartedActivity()).setup();
        final pyExamRegisterMenuActivity menu = shown.get();
        final ListView list = menu.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // packages for the card's sex (男): both-sex ones and the men's one
        assertEquals(3, list.getAdapter().getCount());
        // getView builds a new row view for position, so its select control can be clicked without
        // relying on the list's laid-out children.
        list.getAdapter().getView(position, null, list).findViewById(R.id.list_item_select).performClick();
        menu.findViewById(R.id.submit).performClick();
        // Back from the submit screen to the packages, then on again
        shown.pause().stop().restart().resume();
        // Reading the first submit's intent here removes it from the queue, so the next
        // getNextStartedActivity returns the second submit's intent; the second submit shows that
        // the selection survived the stop and restart.
        assertEquals(pyExamRegisterSubmitActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.submit).performClick();
        pyExamRegisterSubmitActivity submit = open(pyExamRegisterSubmitActivity.class, shadowOf(menu).getNextStartedActivity());
        // Returns right after the click; callers wait for the server's answer themselves.
        submit.findViewById(R.id.submit).performClick();
        return submit;
    }

    @Test
    public void bookingAPackageShowsItsSuccessPage() throws Exception {
        // Position 1 of the three packages offered for this card is 中老年男性套餐.
        final pyExamRegisterSubmitActivity submit = book(1);
        assertEquals("中老年男性套餐", text(submit, R.id.tv_pyexam_submit_item1));
        TestServer.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent done = shadowOf(submit).getNextStartedActivity();
        // The store starts with one booking, so the new one is its second entry, read below at
        // index 1, and has id 2.
        assertEquals(2, done.getIntExtra("id", 0));
        final pyExamRegisterSuccessActivity success = open(pyExamRegisterSuccessActivity.class, done);
        TestServer.waitFor(() -> text(success, R.id.tv_pyexam_submit_success_item1).length() > 0);
        assertEquals("中老年男性套餐", text(success, R.id.tv_pyexam_submit_success_item1));
        String date = text(submit, R.id.tv_pyexam_submit_item2);
        assertEquals(date, text(success, R.id.tv_pyexam_submit_success_item2));
        // The exam number is built from the date shown on the submit screen, so the check holds on
        // whatever day the test runs.
        assertEquals("TJ" + date.replace("-", "") + "002", text(success, R.id.tv_pyexam_submit_success_item3));
        // The phone is shown masked, the same way on both screens.
        assertEquals("138****0001", text(submit, R.id.tv_pyexam_submit_item7));
        assertEquals("138****0001", text(success, R.id.tv_pyexam_submit_success_item7));
        JSONObject stored = server.store.getJSONArray("pyexam_bookings").getJSONObject(1);
        assertEquals("50010119900101123X", stored.getString("id_card"));
        assertEquals("已预约", stored.getString("status"));

        // Tomorrow, the first day open, is picked without the tip.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        submit.findViewById(R.id.tv_pyexam_submit_item2).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // No toast at all may appear for this date.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(tomorrow.toString(), text(submit, R.id.tv_pyexam_submit_item2));
    }

    @Test
    public void aSecondOpenBookingIsRefused() throws Exception {
        final pyExamRegisterSubmitActivity first = book(0);
        // The first booking has to finish before the second starts, otherwise the refusal would
        // not depend on an open booking.
        TestServer.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        book(2);
        TestServer.waitFor(() -> "该体检人已有未完成的体检预约".equals(ShadowToast.getTextOfLatestToast()));
        // Only the starting booking and the first booking are stored; the refused one adds
        // nothing.
        assertEquals(2, server.store.getJSONArray("pyexam_bookings").length());
    }

    @Test
    public void reportSearchShowsTheSummaryAndTheItems() throws Exception {
        pyExamMainActivity main = openMain();
        assertTrue(text(main, R.id.note).startsWith("1. 体检预约需提前一天"));
        main.findViewById(R.id.pyexam_main_type2).performClick();
        pyExamSearchConditionActivity condition = open(pyExamSearchConditionActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) condition.findViewById(R.id.user_name)).setText("张三");
        ((EditText) condition.findViewById(R.id.user_num)).setText("TJ20261001");
        condition.findViewById(R.id.submit).performClick();
        final pyExamSearchResultActivity result = open(pyExamSearchResultActivity.class, shadowOf(condition).getNextStartedActivity());
        final View pager = result.findViewById(R.id.pager);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so ":1" is
        // the second page; the wait also needs the summary text to have loaded.
        TestServer.waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1") != null
                && text(result, R.id.tv_pyexam_search_result_item_4).length() > 0);
        assertTrue(text(result, R.id.tv_pyexam_search_result_item_4).startsWith("1. 血压偏高"));

        final PyExamSearchFragment2 items = (PyExamSearchFragment2) result.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        // The items page fills model on its own, so it is polled before clicking into the detail.
        TestServer.waitFor(() -> items.model != null);
        items.getView().findViewById(R.id.pyexam_detail_main_type1).performClick();
        pyExamDetailMainActivity detail = open(pyExamDetailMainActivity.class, shadowOf(result).getNextStartedActivity());
        ListView list = detail.findViewById(R.id.list_view);
        // Two groups are listed; the second is 肝功能, whose first item is flagged ↑.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("肝功能", items.model.list1.get(1).GroupExamItem);
        assertEquals("↑", items.model.list1.get(1).list.get(0).LabItemFlag);
    }

    @Test
    public void aWrongExamNumberFindsNoReport() throws Exception {
        // Built directly with name and code extras, bypassing the condition screen.
        final pyExamSearchResultActivity result = open(pyExamSearchResultActivity.class,
                new Intent().putExtra("name", "张三").putExtra("code", "TJ00000000"));
        final View pager = result.findViewById(R.id.pager);
        TestServer.waitFor(() -> {
            Fragment summary = result.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
            return summary != null && summary.getView().findViewById(R.id.empty).getVisibility() == View.VISIBLE;
        });
        Fragment summary = result.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        assertEquals("未查到体检报告", ((TextView) summary.getView().findViewById(R.id.empty)).getText().toString());
    }

    @Test
    public void historyListsTheCardsBookingsAndAnOpenOneCanBeCancelled() throws Exception {
        JSONArray bookings = server.store.getJSONArray("pyexam_bookings");
        // The toString round trip copies booking 0 into a separate object, which is then marked
        // open and deletable and appended at index 1.
        bookings.put(new JSONObject(bookings.getJSONObject(0).toString()).put("id", 2).put("reg_id", "R20261102")
                .put("exam_date", "2026-11-02").put("status", "已预约").put("is_able_delete", "1"));
        // as the user centre starts it after a card was picked
        PyExamSuccListActivity history = open(PyExamSuccListActivity.class, new Intent()
                .putExtra("id_card", "50010119900101123X").putExtra("from", 1));
        final ListView list = history.findViewById(android.R.id.list);
        // At least two rows means both the old and the appended booking have loaded.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // The open booking is listed first and the finished one second.
        PyListItemModel open = (PyListItemModel) list.getItemAtPosition(0);
        assertEquals("已预约", open.status);
        assertEquals("已体检", ((PyListItemModel) list.getItemAtPosition(1)).status);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The detail is started for a result and carries from=1.
        Intent detailIntent = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(1, detailIntent.getIntExtra("from", 0));
        final pyExamRegisterSuccessActivity detail = open(pyExamRegisterSuccessActivity.class, detailIntent);
        TestServer.waitFor(() -> text(detail, R.id.tv_pyexam_submit_success_item1).length() > 0);
        assertEquals(detail.getString(R.string.pyexam_register_detail_cancel), text(detail, R.id.submit));
        detail.findViewById(R.id.submit).performClick();
        TestServer.waitFor(detail::isFinishing);
        // The same array object read at the top shows the change, so the cancel updated the stored
        // booking in place.
        assertEquals("已取消", bookings.getJSONObject(1).getString("status"));
    }
}

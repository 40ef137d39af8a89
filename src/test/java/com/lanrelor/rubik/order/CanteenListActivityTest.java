/*
 * Robolectric tests that drive the canteen screens end to end against a HospitalServer started
 * before each test and stopped after it. Each test reaches the canteen list through the home
 * screen's menu item (openFromHome), then clicks a button on a row and builds the detail activity
 * from the intent that click recorded (open); menu() and order() build on these to reach the
 * ordering panel. The server's store is mutable JSON shared with the screens, so tests edit it to
 * shape later responses and read it back to check what was saved. Checks that depend on loaded
 * data poll view state through TestServer.waitFor instead of asserting right after setup.
 */
package com.lanrelor.rubik.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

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

import com.lanrelor.rubik.order.model.ListItemOrderModel;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class CanteenListActivityTest {

    /**
     * Started in setUp and stopped in tearDown for every test; tests both change and inspect its
     * store.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, because every screen below gets its data from
        // this server, which the waits rely on.
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Runs after each test, including failed ones, so the next setUp can start a new server.
        server.stop();
    }

    /** Home's 在线订餐 opens the canteen list; waits until the server's canteens show. */
    private CanteenListActivity openFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item13).performClick();
        // Robolectric only records the start here; the canteen list has to be built by hand from
        // this intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        CanteenListActivity canteens = Robolectric.buildActivity(CanteenListActivity.class, intent).setup().get();
        final ListView list = canteens.findViewById(R.id.list_view);
        // Waits for both an adapter and three laid-out rows, matching the canteens the store holds
        // at start; tests that change the canteens do so only after this returns.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        return canteens;
    }

    /** Clicks a button (R.id.info or R.id.menu) of a canteen row and opens the detail it starts. */
    private CanteenDetailActivity open(CanteenListActivity canteens, int row, int button) {
        ListView list = canteens.findViewById(R.id.list_view);
        // getChildAt uses the laid-out row index, so row must be one of the three rows counted
        // above.
        list.getChildAt(row).findViewById(button).performClick();
        Intent intent = shadowOf(canteens).getNextStartedActivity();
        return Robolectric.buildActivity(CanteenDetailActivity.class, intent).setup().get();
    }

    /**
     * The id must name a TextView under parent; if it is missing, findViewById gives null and
     * getText throws NullPointerException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listOpensACanteensMenuByClassAndItsInfo() throws Exception {
        CanteenListActivity canteens = openFromHome();
        View first = ((ListView) canteens.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals("营养食堂", text(first, R.id.canteen_name));
        assertEquals("地址：住院部一楼东侧", text(first, R.id.canteen_address));

        // Opening through the menu button must land on the menu tab, which is checked next through
        // tab_menu's selected state.
        final CanteenDetailActivity detail = open(canteens, 0, R.id.menu);
        assertEquals("营养食堂", text(detail.getWindow().getDecorView(), R.id.canteen_name));
        assertTrue(detail.findViewById(R.id.tab_menu).isSelected());
        final ListView classes = detail.findViewById(R.id.category);
        final ListView dishes = detail.findViewById(R.id.sub_list);
        // Four categories, and the dish list already shows the first category's two dishes without
        // any category click.
        TestServer.waitFor(() -> classes.getCount() == 4 && dishes.getChildCount() == 2);
        assertEquals("主食", text(classes.getChildAt(0), R.id.text));
        assertEquals("米饭", text(dishes.getChildAt(0), R.id.name));
        assertEquals("¥1.00/份", text(dishes.getChildAt(0), R.id.price));

        // Advancing the main looper by 500 ms runs posted and delayed work before the row
        // backgrounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Color.WHITE, ((ColorDrawable) classes.getChildAt(0).getBackground()).getColor());

        // Position 1 selects the second category; the test then waits for its first dish, 清蒸鲈鱼, to
        // replace 米饭.
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        TestServer.waitFor(() -> "清蒸鲈鱼".equals(text(dishes.getChildAt(0), R.id.name)));
        assertEquals("¥18.00/份", text(dishes.getChildAt(0), R.id.price));
        assertEquals(Color.WHITE, ((ColorDrawable) classes.getChildAt(1).getBackground()).getColor());
        // The previously selected row goes back to #eeeeee, so only the chosen category stays
        // white.
        assertEquals(Color.parseColor("#eeeeee"), ((ColorDrawable) classes.getChildAt(0).getBackground()).getColor());

        // Switching to the info tab shows phone and description and hides the category list, which
        // the last check confirms.
        detail.findViewById(R.id.tab_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电话：023-68774001", text(detail.getWindow().getDecorView(), R.id.canteen_phone));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.canteen_info).startsWith("为住院病人"));
        assertFalse(classes.isShown());
    }

    @Test
    public void onlyCanteensWithAMenuOfferItAndInfoOpensOnTheInfoTab() throws Exception {
        CanteenListActivity canteens = openFromHome();
        View third = ((ListView) canteens.findViewById(R.id.list_view)).getChildAt(2);
        assertEquals("门诊快餐部", text(third, R.id.canteen_name));
        // The third canteen has no menu, so its menu button is GONE while its info button stays
        // visible.
        assertEquals(View.GONE, third.findViewById(R.id.menu).getVisibility());
        assertEquals(View.VISIBLE, third.findViewById(R.id.info).getVisibility());

        // Opening through the info button selects the info tab instead of the menu tab.
        CanteenDetailActivity detail = open(canteens, 2, R.id.info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.findViewById(R.id.tab_info).isSelected());
        assertEquals("地址：门诊楼负一楼", text(detail.getWindow().getDecorView(), R.id.canteen_address));
    }

    @Test
    public void aMenuWithoutDishesShowsEmptyAndAGoneCanteenTheServersMessage() throws Exception {
        CanteenListActivity canteens = openFromHome();
        // Emptying canteen_foods before the menu opens makes the detail show the empty view and
        // hide main_content.
        server.store.put("canteen_foods", new JSONArray());
        final CanteenDetailActivity detail = open(canteens, 1, R.id.menu);
        TestServer.waitFor(() -> detail.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.main_content).getVisibility());

        // The list keeps its rows from the earlier load, so row 0 still opens the removed canteen
        // and the server replies with its not-found message as a toast.
        server.store.getJSONArray("canteens").remove(0);
        open(canteens, 0, R.id.menu);
        TestServer.waitFor(() -> "该食堂不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the first canteen's menu and waits for its first class of dishes. */
    private CanteenDetailActivity menu() throws Exception {
        CanteenDetailActivity detail = open(openFromHome(), 0, R.id.menu);
        final ListView dishes = detail.findViewById(R.id.sub_list);
        // Two rows means the first category's dishes have loaded, so the order panel can be used.
        TestServer.waitFor(() -> dishes.getChildCount() == 2);
        return detail;
    }

    private static void order(CanteenDetailActivity detail, String phone) {
        ((EditText) detail.findViewById(R.id.order_phone)).setText(phone);
        // The phone is typed unchanged, so tests can submit a blank one such as " ".
        detail.findViewById(R.id.order_submit).performClick();
    }

    @Test
    public void chosenDishesAreOrderedWithThePhoneAndShownAsTheServerStoredThem() throws Exception {
        CanteenDetailActivity detail = menu();
        ListView classes = detail.findViewById(R.id.category);
        ListView dishes = detail.findViewById(R.id.sub_list);
        ListView orders = detail.findViewById(R.id.order_list);
        // Each dish click adds its own row: 米饭, the second dish, 米饭 again, and after the category
        // switch 清蒸鲈鱼, which gives 4 rows.
        dishes.performItemClick(dishes.getChildAt(0), 0, 0);
        dishes.performItemClick(dishes.getChildAt(1), 1, 1);
        dishes.performItemClick(dishes.getChildAt(0), 0, 0);
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        // Lets the category switch refresh the dish list before its first row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dishes.performItemClick(dishes.getChildAt(0), 0, 0);
        assertEquals(4, orders.getCount());
        // Clicking position 1 with no view removes the second dish's row and leaves 米饭, 米饭 and
        // 清蒸鲈鱼.
        orders.performItemClick(null, 1, 1);
        assertEquals(3, orders.getCount());

        order(detail, "13800000001");
        TestServer.waitFor(() -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored order merges the two 米饭 rows into one entry with sales_volume 2, and the
        // order list is then reloaded as those two entries.
        JSONObject stored = server.store.getJSONArray("canteen_orders").getJSONObject(0);
        assertEquals("13800000001", stored.getString("tel"));
        assertEquals(2, stored.getJSONArray("list").getJSONObject(0).getInt("sales_volume"));
        assertEquals(2, orders.getCount());
        ListItemOrderModel rice = (ListItemOrderModel) orders.getItemAtPosition(0);
        assertEquals("米饭", rice.food_name);
        assertEquals("2", rice.sales_volume);
        assertEquals("清蒸鲈鱼", ((ListItemOrderModel) orders.getItemAtPosition(1)).food_name);
    }

    @Test
    public void anOrderWithoutDishesOrPhoneIsRefusedByTheServer() throws Exception {
        CanteenDetailActivity detail = menu();
        ListView dishes = detail.findViewById(R.id.sub_list);
        // Nothing has been chosen yet, so the refusal is about the missing dishes even though the
        // phone is valid.
        order(detail, "13800000001");
        TestServer.waitFor(() -> "请先选择菜品".equals(ShadowToast.getTextOfLatestToast()));

        dishes.performItemClick(dishes.getChildAt(0), 0, 0);
        // A phone of a single space counts as missing.
        order(detail, " ");
        TestServer.waitFor(() -> "请填写联系电话".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused order is stored, and the chosen dish stays in the order list.
        assertEquals(0, server.store.getJSONArray("canteen_orders").length());
        assertEquals(1, ((ListView) detail.findViewById(R.id.order_list)).getCount());
    }
}

/*
 * Robolectric tests that open the hospital guide from the home menu and follow it into the floor
 * map, the floor and department lists, outside links and the local floor photo pager. Each test
 * starts a TestServer in setUp and stops it in tearDown, and the list contents asserted are what
 * that server answers with. The static isFloorSearchLocal flag is state shared across tests: one
 * test sets it to send the floor button to the local photo screen, so tearDown resets it. Each
 * step of a flow is built from the intent the previous activity recorded, using the helpers below.
 */
package com.lanrelor.rubik.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class HospitalWebDetailActivityTest {

    /**
     * A fresh server for each test; it holds the data the screens fetch.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the screens' first requests reach it.
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Reset before the server stops, so a test that flipped the flag cannot change which
        // screen the floor button opens in a later test.
        HospitalWebDetailActivity.isFloorSearchLocal = false;
        server.stop();
    }

    /**
     * Builds and sets up HomeActivity and taps its menu_item12 entry. It then builds the guide
     * from the intent that tap recorded, so the tests rely on that entry starting
     * HospitalWebDetailActivity.
     */
    static HospitalWebDetailActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menu_item12).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(HospitalWebDetailActivity.class, intent).setup().get();
    }

    /**
     * Pops the next intent the shadow of `from` recorded and fails unless it targets `type`. It
     * then builds and sets up that activity with the intent, so each step of a flow checks where
     * it navigated. If nothing was started, the intent is null and the call throws.
     */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.header_title)).getText().toString();
    }

    /**
     * Renders the row through the adapter instead of reading laid-out children, so it works for
     * rows off screen. A row with a key text returns that text; otherwise it returns the
     * sticky_header text. This lets both floor headers and department rows be read, for example
     * floor 0 as a header and position 1 as a department under it.
     */
    private static String row(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        TextView t = v.findViewById(R.id.key);
        return (t != null ? t : (TextView) v.findViewById(R.id.sticky_header)).getText().toString();
    }

    /**
     * Gives -1 while the list or its adapter is absent, so waitFor conditions that compare against
     * a positive count stay false instead of throwing.
     */
    private static int count(android.app.Activity a) {
        ListView list = a.findViewById(android.R.id.list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void guideShowsTheHospitalPageAndATappedBuildingListsItsFloors() throws Exception {
        HospitalWebDetailActivity guide = openFromHome();
        assertEquals("医院介绍", title(guide));
        // The web view must have loaded the configured hospital URL, not some other page.
        assertEquals(AppConfig.HOSPITAL_URL, shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
        guide.findViewById(R.id.hospital_detail_floor_navigation).performClick();
        HospitalViewActivity map = next(guide, HospitalViewActivity.class);
        // the middle of 门诊楼 on the floor map (its area is the top left quarter)
        ImageView image = map.findViewById(R.id.hospital_view_image);
        // Point in image coordinates. mapPoints turns it into view coordinates through the image
        // matrix, so the tap hits the same building whatever scale the view applies.
        float[] p = {100, 75};
        image.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form a tap. The looper is then advanced 500 ms
        // so any delayed click handling runs before the started intent is read.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        FloorListActivity floors = next(map, FloorListActivity.class);
        assertEquals("门诊楼", title(floors));
        final ListView list = floors.findViewById(android.R.id.list);
        // Rows come from the server asynchronously, so the test waits until all 8 rows (floor
        // headers and departments) are there before reading any.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        assertEquals("一楼", row(list, 0));
        assertEquals("挂号收费处", row(list, 1));
        // Position 3 is the second floor header, so the first floor has two rows under it, at
        // positions 1 and 2.
        assertEquals("二楼", row(list, 3));
        assertEquals("心血管内科", row(list, 4));
    }

    @Test
    public void departmentSearchListsMatchesByBuildingAndSaysWhenNoneMatch() throws Exception {
        HospitalWebDetailActivity guide = openFromHome();
        guide.findViewById(R.id.hospital_detail_floor_navigation).performClick();
        // The controller is kept so the same map instance can later be handed a new intent.
        ActivityController<HospitalViewActivity> controller =
                Robolectric.buildActivity(HospitalViewActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
        HospitalViewActivity map = controller.get();
        map.findViewById(R.id.search_floor).performClick();
        final FloorListActivity search = next(map, FloorListActivity.class);
        assertEquals("科室查找", title(search));
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("心血管");
        search.findViewById(R.id.search_button).performClick();
        // Four rows are expected: position 0 is a building header, and positions 1 and 3 are
        // floor-and-department rows.
        TestServer.waitFor(() -> count(search) == 4);
        final ListView list = search.findViewById(android.R.id.list);
        assertEquals("门诊楼", row(list, 0));
        assertEquals("二楼   心血管内科", row(list, 1));
        assertEquals("五楼   心血管内科病房", row(list, 3));
        // Clicking a department row starts the map with the building's id extra, which is 2 for
        // this row.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent building = shadowOf(search).getNextStartedActivity();
        assertEquals(HospitalViewActivity.class.getName(), building.getComponent().getClassName());
        assertEquals(2, building.getIntExtra("id", 0));
        // the map already open comes back and highlights the building
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, map.getPackageManager().getActivityInfo(building.getComponent(), 0).launchMode);
        ImageView image = map.findViewById(R.id.hospital_view_image);
        Drawable plain = image.getDrawable();
        // newIntent delivers the intent to the existing instance, as singleTask launching does. A
        // different drawable afterwards shows the building was highlighted.
        controller.newIntent(building);
        assertNotSame(plain, image.getDrawable());

        // A term with no match must leave the list with zero rows and show the empty view's text.
        edit.setText("眼科");
        search.findViewById(R.id.search_button).performClick();
        final TextView empty = search.findViewById(android.R.id.empty);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 0 && empty.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，没有找到相关结果", empty.getText().toString());
    }

    @Test
    public void linksOffTheHospitalPageOpenOutsideTheApp() {
        HospitalWebDetailActivity guide = openFromHome();
        WebView web = guide.findViewById(R.id.webview);
        // A true return means the web view does not load the link itself. The guide is expected to
        // have started an ACTION_VIEW intent carrying that URL instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.hospital.example/news"));
        Intent link = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.hospital.example/news", link.getDataString());
    }

    @Test
    public void localFloorPhotosPageThroughTheFiveFloors() {
        // Set before the guide is built, so its floor button opens the local photo pager; tearDown
        // resets it.
        HospitalWebDetailActivity.isFloorSearchLocal = true;
        HospitalWebDetailActivity guide = openFromHome();
        guide.findViewById(R.id.hospital_detail_floor_navigation).performClick();
        ImagesGroupLocalActivity photos = next(guide, ImagesGroupLocalActivity.class);
        // The title shows the page position as (current/total). setCurrentItem(2) selects the
        // third page, giving 3/5.
        assertEquals("楼层导航(1/5)", title(photos));
        ViewPager pager = photos.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("楼层导航(3/5)", title(photos));
        assertTrue(pager.getChildCount() > 0);
    }
}

/*
 * Robolectric tests that drive the report screens from the home menu, against a HospitalServer
 * started before each test and stopped after it. openFromHome logs in the first stored account and
 * clicks the home menu item. It then picks the single card in the card picker that the click
 * starts for a result and hands that result back to home, which starts ReportSearchActivity.
 * search clicks submit on one pager tab and builds the list screen that click starts, and rows
 * waits for that list to fill. Most tests go on to a detail screen; the unbound-card test stops at
 * the list, and the help screen is opened directly.
 */
package com.lanrelor.rubik.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.pelvofen.widget.LinearListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class ReportSearchActivityTest {

    /**
     * Started fresh for each test in setUp. Its store is the JSON that the screens' requests read
     * and that a test can edit, as the unbound-card test does by emptying the cards array.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Stopped after every test, so each setUp starts its own server with its own store.
        server.stop();
    }

    /** Home's 报告查询, logged in: the card picker, then the search on the chosen card. */
    private ReportSearchActivity openFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Login state is set on AppContext after home is built and before the menu click, using a
        // session the server issues for the first stored account.
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item4).performClick();
        // The menu click has to start the card picker for a result, and the test pins the request
        // code that home uses (600).
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(600, picker.requestCode);
        TreateCardManagerActivity cards = Robolectric.buildActivity(TreateCardManagerActivity.class, picker.intent).setup().get();
        final ListView list = cards.findViewById(com.lanrelor.rubik.user.R.id.treat_card_list);
        // The card list arrives asynchronously, so the test waits until exactly one card row is
        // there before clicking it.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking the row sets the picker's result. The result is passed back to home by hand
        // with receiveResult, and home reacts by starting the search screen read on the next line.
        shadowOf(home).receiveResult(picker.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        return Robolectric.buildActivity(ReportSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Clicks 查询 on tab page (0 assay, 1 examination) and opens the screen it starts. */
    private <T extends android.app.Activity> T search(ReportSearchActivity search, int page, Class<T> next) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so tab 0 or 1 is found by that tag without scrolling the pager.
        View tab = search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
        // Before submitting, the tab must show the card picked in openFromHome, card 1001.
        assertEquals("1001", ((TextView) tab.findViewById(R.id.treate_card)).getText().toString());
        tab.findViewById(R.id.submit).performClick();
        return Robolectric.buildActivity(next, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    /**
     * Waits until the list shows at least count rows and is visible, then returns it. Unlike the
     * other waits, this one does not check the adapter for null, so the adapter must already be
     * set when it is called.
     */
    private static ListView rows(final android.app.Activity screen, final int count) throws Exception {
        final ListView list = screen.findViewById(android.R.id.list);
        TestServer.waitFor(() -> list.getAdapter().getCount() >= count && list.getVisibility() == View.VISIBLE);
        return list;
    }

    /**
     * Reads the text of the first view with that id on the screen; on a list screen that is the
     * first row's view.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void assayReportsOfTheCardOpenWithOutOfRangeValuesMarked() throws Exception {
        ReportSearchActivity search = openFromHome();
        ReportAssayListActivity assays = search(search, 0, ReportAssayListActivity.class);
        // The assay list must reach at least 20 rows. The check name then read is the first row's,
        // because findViewById returns the first match.
        ListView list = rows(assays, 20);
        assertEquals("血常规", text(assays, R.id.check_name));
        list.performItemClick(list.getChildAt(0), 0, 0);
        final ReportAssayActivity detail = Robolectric.buildActivity(ReportAssayActivity.class,
                shadowOf(assays).getNextStartedActivity()).setup().get();
        final LinearListView items = detail.findViewById(R.id.report_report_jy_list_item);
        // The detail's item rows are filled after its request returns, so the test waits for all
        // three before reading them.
        TestServer.waitFor(() -> items.getChildCount() == 3);
        assertEquals("JY20231228001", text(detail, R.id.report_jyd_no));
        assertEquals("静脉血", text(detail, R.id.report_jyd_example));
        assertEquals("白细胞计数", ((TextView) items.getChildAt(0).findViewById(R.id.drug_name)).getText().toString());
        // Rows 0 and 1 must carry two different mark drawables, compared by the resource id each
        // drawable was created from. Row 2 carries no drawable, which is why it is checked with
        // assertNull rather than with mark.
        assertEquals(R.drawable.ico_report_height, mark(items, 0));
        assertEquals(R.drawable.ico_report_lower, mark(items, 1));
        assertNull(((ImageView) items.getChildAt(2).findViewById(R.id.sensitivity_result)).getDrawable());
    }

    /**
     * Gets the resource id behind a row's mark through Robolectric's drawable shadow. A row whose
     * ImageView has no drawable cannot go through this helper.
     */
    private static int mark(LinearListView items, int row) {
        return shadowOf(((ImageView) items.getChildAt(row).findViewById(R.id.sensitivity_result)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void examinationReportsOfTheCardOpenWithTheirFindings() throws Exception {
        // Tab 1 is the examination search; its submit starts the examination list.
        ReportExaminationListActivity exams = search(openFromHome(), 1, ReportExaminationListActivity.class);
        ListView list = rows(exams, 3);
        // rows only waits for at least three rows, so this line pins the count at exactly three.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("CT", text(exams, R.id.check_name));
        list.performItemClick(list.getChildAt(0), 0, 0);
        final ReportExaminationActivity detail = Robolectric.buildActivity(ReportExaminationActivity.class,
                shadowOf(exams).getNextStartedActivity()).setup().get();
        // A non-empty report code is taken as the sign that the detail request has filled the
        // screen.
        TestServer.waitFor(() -> text(detail, R.id.report_code).length() > 0);
        assertEquals("胸部CT平扫", text(detail, R.id.name));
        assertEquals("右肺下叶微小结节，建议6个月后复查。", text(detail, R.id.report_conclusion));
    }

    @Test
    public void aCardNoLongerBoundClosesTheList() throws Exception {
        ReportSearchActivity search = openFromHome();
        // The cards array is emptied after the search screen is open. The list request then finds
        // no bound card, and the list screen is expected to finish itself.
        server.store.put("cards", new JSONArray());
        final ReportAssayListActivity assays = search(search, 0, ReportAssayListActivity.class);
        TestServer.waitFor(assays::isFinishing);
    }

    @Test
    public void helpShowsTheSampleOfItsCheckTypeAndAnUnknownTypeCloses() {
        // Type 2 sets the header title and a front image. Below, a help screen built with no type
        // extra must finish at once.
        ReportHelpActivity help = Robolectric.buildActivity(ReportHelpActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        assertEquals("磁共振检查单", text(help, R.id.header_title));
        assertTrue(((ImageView) help.findViewById(R.id.image_front)).getDrawable() != null);
        assertTrue(Robolectric.buildActivity(ReportHelpActivity.class).setup().get().isFinishing());
    }
}

/*
 * Robolectric tests of the first-aid screens, run against a test server that is started before
 * each test and stopped after it. Each test reaches the first-aid class list through
 * HealthCategoryEntry and builds every following screen from the intent the previous screen
 * started. Rows arrive from the server asynchronously, so the tests poll with TestServer.waitFor.
 * The row and tap helpers match only ListItemFristAid items by their name field, so rows of other
 * types are skipped.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.healthpedia.HealthCategoryEntry;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.model.ListItemFristAid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HospitalServer;
import zj.health.patient.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FristAidFristListActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home's 中医经典 entry opens the categories; 急救常识 opens the first-aid classes. */
    private FristAidFristListActivity open() {
        return HealthCategoryEntry.open(R.id.health_category_first_aid, FristAidFristListActivity.class);
    }

    /**
     * Returns the position of the first ListItemFristAid with that name, or -1 when none is listed
     * yet. The -1 lets callers both poll for a row and assert that it is absent.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ListItemFristAid && ((ListItemFristAid) item).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the row the server sends, then taps it. */
    private static void tap(Activity screen, final String name) throws Exception {
        final ListView list = screen.findViewById(android.R.id.list);
        TestServer.waitFor(() -> row(list, name) >= 0);
        // The position is looked up again after the wait because the wait only yields a boolean.
        // The same number is passed as both position and id to performItemClick.
        int i = row(list, name);
        list.performItemClick(list.getChildAt(i), i, i);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.header_title)).getText().toString();
    }

    @Test
    public void aClassListsItsEntriesAndAnEntryShowsItsText() throws Exception {
        FristAidFristListActivity first = open();
        tap(first, "急症急救");
        FristAidSecondListActivity second = Robolectric.buildActivity(FristAidSecondListActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        assertEquals("急症急救", title(second));
        tap(second, "心肺复苏");
        ListView entries = second.findViewById(android.R.id.list);
        // Entries of another class must not appear in this class's list; 烧烫伤 is expected to be
        // outside 急症急救.
        assertEquals(-1, row(entries, "烧烫伤"));
        FristAidDetailActivity detail = Robolectric.buildActivity(FristAidDetailActivity.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        assertEquals("心肺复苏", title(detail));
        final WebView body = detail.findViewById(R.id.frist_aid_detail_body);
        // The detail body is loaded through loadDataWithBaseURL, so the shadow records the HTML.
        // It stays null until the server's reply has been shown.
        TestServer.waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("胸外按压"));
    }

    @Test
    public void searchFindsEntriesByTheirTextAndANewKeywordWithoutMatchShowsTheEmptyTip() throws Exception {
        FristAidFristListActivity first = open();
        ((EditText) first.findViewById(R.id.search_edit)).setText("淡盐水");
        first.findViewById(R.id.search_button).performClick();
        FirstAidSearchActivity search = Robolectric.buildActivity(FirstAidSearchActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        tap(search, "食物中毒");
        final ListView list = search.findViewById(android.R.id.list);
        assertTrue(row(list, "中暑") >= 0);
        // The tap on 食物中毒 starts the detail screen with that entry's id, which the test data is
        // expected to make 302.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(FristAidDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302L, detail.getLongExtra("class_id", 0));

        ((EditText) search.findViewById(R.id.search_edit)).setText("骨质疏松");
        search.findViewById(R.id.search_button).performClick();
        final TextView empty = search.findViewById(android.R.id.empty);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(search.getString(R.string.tip_no_searh_result), empty.getText().toString());
    }
}

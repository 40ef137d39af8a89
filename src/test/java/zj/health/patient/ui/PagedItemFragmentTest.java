/*
 * Exercises PagedItemFragment through the assay report list of card 1001. openList logs in, saves
 * that card as the chosen one, and serves C010001 from the 25 reports in `mine` while counting
 * requests. It can hold back the answer to page 2. It then submits the search screen, opens the
 * list screen, and waits until 20 rows are shown. One test scrolls to the end twice and checks
 * that a second page loads but a third request never goes out. The other refreshes while page 2 is
 * held and checks that only page 1 remains, in order.
 */
package zj.health.patient.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.report.R;
import com.lanrelor.rubik.report.ReportAssayListActivity;
import com.lanrelor.rubik.report.ReportSearchActivity;
import com.lanrelor.rubik.report.model.PhysicalMircoAssayModel;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HospitalServer;
import zj.health.patient.TestServer;

/**
 * A paged list fragment asks for the next page only while there is more, and shows the server's
 * items: driven through the assay report list (25 reports of card 1001, 20 a page).
 */
@RunWith(RobolectricTestRunner.class)
public class PagedItemFragmentTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Filled in openList with the test_no and subject of each stored report whose patient_id is
     * "1001"; the handler pages this array.
     */
    private final JSONArray mine = new JSONArray();
    /**
     * Counts every C010001 request the handler receives; the tests compare it with 1, 2 and at
     * least 3.
     */
    private final int[] calls = {0};

    /** The card's assay list with its first page shown; the server holds its answer to page 2 for holdPage2 ms. */
    private PagedItemFragment<?> openList(final long holdPage2) throws Exception {
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        // The saved patient_id is the card the search screen queries, which matches the reports
        // collected into `mine`.
        SharedSaveUtils.saveStringInfo(RuntimeEnvironment.getApplication(), "Treated", "patient_id", "1001");
        // The server's pages of the card's reports, counting the requests.
        JSONArray all = server.store.getJSONArray("report_assays");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("patient_id").equals("1001")) {
                mine.put(new JSONObject().put("test_no", r.get("test_no")).put("subject", r.get("subject")));
            }
        }
        server.register("C010001", req -> {
            calls[0]++;
            // Only page 2 is held back, so page 1 still arrives at once and openList's wait for 20
            // rows ends normally.
            if (req.params.optInt("page_no") == 2) {
                try {
                    Thread.sleep(holdPage2);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // With 20 to a page, page 1 is rows 0–19 of mine and page 2 is rows 20–24.
            return HospitalServer.page(mine, req);
        });

        ReportSearchActivity search = Robolectric.buildActivity(ReportSearchActivity.class).setup().get();
        // "android:switcher:<pager id>:0" is the tag a FragmentPagerAdapter gives its first page.
        // Submitting that page starts ReportAssayListActivity, which the next line builds from the
        // started intent.
        search.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView()
                .findViewById(R.id.submit).performClick();
        ReportAssayListActivity screen = Robolectric.buildActivity(ReportAssayListActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        final PagedItemFragment<?> fragment = (PagedItemFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.list_container);
        final ListView list = fragment.getListView();
        TestServer.waitFor(() -> rows(list) == 20);
        return fragment;
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLastOne() throws Exception {
        final PagedItemFragment<?> fragment = openList(0);
        final ListView list = fragment.getListView();
        assertEquals(1, calls[0]);
        assertFalse(fragment.getLoader().hasMore());

        // Bringing row 19, the last one of page 1, into view is what makes the fragment ask for
        // page 2.
        list.setSelection(19);
        TestServer.waitFor(() -> rows(list) == 25);
        assertEquals(2, calls[0]);
        // The last row holds the 25th report, so page 2 was appended after page 1 in server order.
        assertEquals(mine.getJSONObject(24).getString("test_no"), ((PhysicalMircoAssayModel) list.getItemAtPosition(24)).assay_id);
        assertTrue(fragment.getLoader().hasMore());

        list.setSelection(24);
        TestServer.waitFor(() -> list.getLastVisiblePosition() >= 24);
        // The sleep and the main-looper idle give any third request time to reach the server, so
        // calls staying at 2 means none was sent.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);
        assertEquals(25, rows(list));
    }

    @Test
    public void aRefreshWhileTheNextPageLoadsEndsWithTheFirstPageInOrder() throws Exception {
        final PagedItemFragment<?> fragment = openList(300);
        final ListView list = fragment.getListView();
        list.setSelection(19);
        // Once calls reaches 2, the page 2 request is inside the handler's 300 ms sleep, so the
        // refresh below starts while that page is still loading.
        TestServer.waitFor(() -> calls[0] == 2);
        fragment.forceRefresh();
        // rows == 20 shows that the late page 2 did not end up appended to the refreshed first
        // page.
        TestServer.waitFor(() -> calls[0] >= 3 && rows(list) == 20);
        for (int i = 0; i < 20; i++) {
            assertEquals(mine.getJSONObject(i).getString("test_no"), ((PhysicalMircoAssayModel) list.getItemAtPosition(i)).assay_id);
        }
    }

    /**
     * The list adapter is a HeaderFooterListAdapter, so the wrapped adapter is counted to leave
     * any header or footer views out of the row count.
     */
    private static int rows(ListView list) {
        return ((HeaderFooterListAdapter<?>) list.getAdapter()).getWrappedAdapter().getCount();
    }
}

/*
 * Checks the diseases-by-letter screen. It waits for the sticky-header list to get an adapter,
 * then drives the A-to-Z bar with touch, which taps the middle of a letter's band and reads the
 * disease then at the top of the list. Typing in the search box narrows the list, and a tap on a
 * narrowed row is checked for the id and name sent to the detail screen.
 */
package com.lanrelor.rubik.disease.activity.byletter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.healthpedia.HealthCategoryEntry;
import com.pelvofen.widget.LetterListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.model.Disease;

// The encyclopedia's 按字母查疾病 entry starts the diseases by letter. Its list is the app's bundled
// health database.
@RunWith(RobolectricTestRunner.class)
public class DiseaseLetterActivityTest {

    /**
     * Assigned in setUp and stopped in tearDown like the other screens' tests.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Touches the letter on the bar of A to Z and returns the disease then at the list's top. */
    private static String touch(LetterListView bar, char letter, StickyListHeadersListView list) {
        // The bar is split into 26 equal bands, and the added 0.5 aims at the middle of one; for
        // 'G' on a 260-pixel bar, (6 + 0.5) * 260 / 26 = 65.
        float y = (letter - 'A' + 0.5f) * bar.getHeight() / 26;
        // A down then an up at the same point make one tap; x = 5 keeps it near the bar's left
        // edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Runs the scroll the touch queued, so the first visible position is read after the list
        // has moved.
        ShadowLooper.idleMainLooper();
        // The position comes from the wrapped ListView, and the sticky adapter's item at that
        // position is the disease shown first.
        return ((Disease) list.getAdapter().getItem(list.getWrappedList().getFirstVisiblePosition())).diseaseName;
    }

    @Test
    public void diseasesGroupByLetterAndTypingNarrowsThem() throws Exception {
        DiseaseLetterActivity letters = HealthCategoryEntry.open(R.id.health_category_disease_letter, DiseaseLetterActivity.class);
        final StickyListHeadersListView list = letters.findViewById(R.id.list_view);
        // Waits until the screen has set an adapter on the list.
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Thirty-seven diseases, sorted so the first falls under B.
        assertEquals(37, list.getAdapter().getCount());
        assertEquals("白内障", ((Disease) list.getAdapter().getItem(0)).diseaseName);
        assertEquals("B", ((Disease) list.getAdapter().getItem(0)).fristLetter);
        // touching a letter shows its first disease; a letter with none leaves the list
        LetterListView bar = letters.findViewById(R.id.letterlistview);
        assertEquals("感冒", touch(bar, 'G', list));
        assertEquals("哮喘", touch(bar, 'X', list));
        assertEquals("哮喘", touch(bar, 'E', list));

        ((EditText) letters.findViewById(R.id.search_edit)).setText("胃");
        // The filtered list is polled, since it reaches two entries only after the text change has
        // been handled.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("慢性胃炎", ((Disease) list.getAdapter().getItem(0)).diseaseName);
        ListView rows = list.getWrappedList();
        // Clicks through the wrapped ListView; position 1 is the second match, not 慢性胃炎 at
        // position 0.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent intent = shadowOf(letters).getNextStartedActivity();
        // Id and name are sent under the detail screen's CLASS_ID and CLASS_NAME keys.
        assertEquals(6L, intent.getLongExtra(DiseaseDetailActivity.CLASS_ID, 0));
        assertEquals("胃炎", intent.getStringExtra(DiseaseDetailActivity.CLASS_NAME));
    }
}

package com.lanrelor.rubik.disease.activity.byletter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.model.Disease;

// No screen of the app starts the diseases by letter: it is opened directly. Its list is the app's
// bundled health database.
@RunWith(RobolectricTestRunner.class)
public class DiseaseLetterActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void diseasesGroupByLetterAndTypingNarrowsThem() throws Exception {
        DiseaseLetterActivity letters = Robolectric.buildActivity(DiseaseLetterActivity.class).setup().get();
        final StickyListHeadersListView list = letters.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(37, list.getAdapter().getCount());
        assertEquals("白内障", ((Disease) list.getAdapter().getItem(0)).diseaseName);
        assertEquals("B", ((Disease) list.getAdapter().getItem(0)).fristLetter);

        ((EditText) letters.findViewById(R.id.search_edit)).setText("胃");
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("慢性胃炎", ((Disease) list.getAdapter().getItem(0)).diseaseName);
        ListView rows = list.getWrappedList();
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent intent = shadowOf(letters).getNextStartedActivity();
        assertEquals(6L, intent.getLongExtra(DiseaseDetailActivity.CLASS_ID, 0));
        assertEquals("胃炎", intent.getStringExtra(DiseaseDetailActivity.CLASS_NAME));
    }
}

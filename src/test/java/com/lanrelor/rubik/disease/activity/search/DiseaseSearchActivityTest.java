/*
 * Checks the disease search: search fills the search box and presses the button, then names reads
 * the disease rows, skipping any other kind of item. A typed name is polled until the exact
 * ordered results show, and tapping one is checked for the detail intent's id and name. A second
 * test starts the screen with a "keyword" extra and then searches for something with no match to
 * see the empty view.
 */
package com.lanrelor.rubik.disease.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.model.ListItemDiseaseModel;
import com.lanrelor.rubik.healthpedia.HealthCategoryEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HospitalServer;
import zj.health.patient.TestServer;

// The encyclopedia's 疾病搜索 entry starts the disease search.
@RunWith(RobolectricTestRunner.class)
public class DiseaseSearchActivityTest {

    /**
     * Assigned in setUp and stopped in tearDown, so each test talks to its own started server.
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

    /**
     * Only ListItemDiseaseModel items count, so header, footer or other rows add nothing, and a
     * list without matches gives an empty result.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ListItemDiseaseModel) {
                names.add(((ListItemDiseaseModel) list.getItemAtPosition(i)).name);
            }
        }
        return names;
    }

    /**
     * Sets the text first and then presses the button, the same order a user would follow.
     */
    private static void search(DiseaseSearchActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(text);
        activity.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void typedNameFindsDiseasesAndATapOpensTheDetail() throws Exception {
        DiseaseSearchActivity activity = HealthCategoryEntry.open(R.id.health_category_disease_search, DiseaseSearchActivity.class);
        final ListView list = activity.findViewById(android.R.id.list);
        search(activity, "胃");
        // Equality with the ordered list means the wait also checks the order the results come in.
        TestServer.waitFor(() -> names(list).equals(Arrays.asList("胃炎", "慢性胃炎")));
        // Position 1 is 慢性胃炎; its id and name must reach the detail intent.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(104L, intent.getLongExtra(DiseaseDetailActivity.CLASS_ID, 0));
        assertEquals("慢性胃炎", intent.getStringExtra(DiseaseDetailActivity.CLASS_NAME));
    }

    @Test
    public void noMatchShowsTheEmptyTip() throws Exception {
        // The "keyword" extra starts a search for 胃 as soon as the screen is set up, without any
        // typing.
        DiseaseSearchActivity activity = Robolectric.buildActivity(DiseaseSearchActivity.class,
                new Intent().putExtra("keyword", "胃")).setup().get();
        final ListView list = activity.findViewById(android.R.id.list);
        // Two results must show first, so the empty result that follows replaces a filled list
        // rather than an untouched one.
        TestServer.waitFor(() -> names(list).size() == 2);
        search(activity, "骨折");
        final View empty = activity.findViewById(android.R.id.empty);
        // Both conditions are polled together because the second search's result arrives after the
        // click returns.
        TestServer.waitFor(() -> names(list).isEmpty() && empty.getVisibility() == View.VISIBLE);
    }
}

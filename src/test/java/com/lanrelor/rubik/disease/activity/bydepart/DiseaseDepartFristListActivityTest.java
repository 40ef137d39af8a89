/*
 * Walks the diseases-by-department flow three screens deep: department, then sub-department, then
 * diseases, each screen built from the intent the previous tap started. names polls a screen's
 * android.R.id.list until it holds rows and reads each row's name from whichever model type fills
 * it. tap clicks a position and returns the intent that click started. Both helpers are
 * package-private statics shared across the three screens, since each screen uses the same list
 * id.
 */
package com.lanrelor.rubik.disease.activity.bydepart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.model.ListItemDeptModel;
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

// The encyclopedia's 按科室查疾病 entry starts the first level of the diseases by department.
@RunWith(RobolectricTestRunner.class)
public class DiseaseDepartFristListActivityTest {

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

    /** The names of the list's rows, once it shows any. */
    static List<String> names(Activity activity) throws Exception {
        final ListView list = activity.findViewById(android.R.id.list);
        // Returns once at least one row is present, reading the rows a second time after the wait
        // so the result reflects the list at that moment.
        TestServer.waitFor(() -> !rows(list).isEmpty());
        return rows(list);
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<String>();
        // getCount and getItemAtPosition include any header or footer rows; items that are neither
        // model type are skipped and add no name.
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            // Department rows carry their name in class_name, disease rows in name.
            if (o instanceof ListItemDeptModel) {
                names.add(((ListItemDeptModel) o).class_name);
            } else if (o instanceof ListItemDiseaseModel) {
                names.add(((ListItemDiseaseModel) o).name);
            }
        }
        return names;
    }

    static Intent tap(Activity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        // getView builds the row for any position, even one scrolled out of view.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Each call takes the next started intent, so a second tap returns a new one; Robolectric
        // gives null if nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void departmentThenSubDepartmentThenDiseases() throws Exception {
        DiseaseDepartFristListActivity first = HealthCategoryEntry.open(R.id.health_category_disease_depart, DiseaseDepartFristListActivity.class);
        assertEquals(Arrays.asList("内科", "外科", "妇产科", "儿科", "五官科", "皮肤科", "传染科"), names(first));
        Intent intent = tap(first, 0);
        // The department id is read as a long under "class_id", with 0 as the fallback if it is
        // absent.
        assertEquals(1L, intent.getLongExtra("class_id", 0));

        DiseaseDepartSecondListActivity second = Robolectric.buildActivity(DiseaseDepartSecondListActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("心血管内科", "呼吸内科", "消化内科", "内分泌科", "神经内科", "肾内科"), names(second));
        intent = tap(second, 0);
        assertEquals(101L, intent.getLongExtra("class_id", 0));
        // The sub-department row sends its name along with its id, which the diseases screen
        // receives.
        assertEquals("心血管内科", intent.getStringExtra("class_name"));

        DiseaseByDepartActivity diseases = Robolectric.buildActivity(DiseaseByDepartActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("高血压", "冠心病", "贫血"), names(diseases));
        intent = tap(diseases, 0);
        // Disease rows lead straight to the detail screen, which receives the id under its own
        // CLASS_ID key.
        assertEquals(DiseaseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(124L, intent.getLongExtra(DiseaseDetailActivity.CLASS_ID, 0));
    }
}

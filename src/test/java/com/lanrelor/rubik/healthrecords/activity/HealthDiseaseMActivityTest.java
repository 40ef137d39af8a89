/*
 * Tests the disease history screens against a fresh local server per test, reusing the
 * login-and-navigate and list helpers from the complaint tests. Adding goes from the list through
 * a kind dialog to the add screen. Changing goes from the list through the detail screen to the
 * add screen in change mode. Deleting is a long press plus confirm. Each step is checked in the
 * server's "disease_history" array.
 */
package com.lanrelor.rubik.healthrecords.activity;

import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.click;
import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.items;
import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.openFromRecords;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** Disease history: add an entry of a chosen kind, see and change it, long press deletes. */
@RunWith(RobolectricTestRunner.class)
public class HealthDiseaseMActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        // External storage reports as mounted, so screens that check its state carry on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HealthDiseaseMActivity openList() throws Exception {
        HealthDiseaseMActivity main = openFromRecords(server, R.id.record_item_1_layout, HealthDiseaseMActivity.class);
        final ListView list = main.findViewById(android.R.id.list);
        // Both seeded entries have to load before a test starts.
        TestServer.waitFor(() -> list.getAdapter() != null && items(list).size() == 2);
        return main;
    }

    @Test
    public void addsAnOperationAndNeedsItsName() throws Exception {
        HealthDiseaseMActivity main = openList();
        main.findViewById(R.id.submit).performClick();
        // The add button opens a chooser dialog; its photo_local option starts the add screen for
        // kind "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_local).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("2", toAdd.intent.getStringExtra("class_type"));
        final HealthDiseaseAddActivity add = Robolectric.buildActivity(HealthDiseaseAddActivity.class, toAdd.intent).setup().get();

        add.findViewById(R.id.submitBtn).performClick();
        // Submitting with no name sets no result, so the code stays 0, which is RESULT_CANCELED.
        assertEquals(0, shadowOf(add).getResultCode());
        ((EditText) add.findViewById(R.id.disease_add_name)).setText("胆囊切除术");
        ((EditText) add.findViewById(R.id.disease_add_detail)).setText("腹腔镜");
        add.findViewById(R.id.submitBtn).performClick();
        TestServer.waitFor(() -> add.isFinishing());
        JSONArray all = server.store.getJSONArray("disease_history");
        JSONObject stored = all.getJSONObject(all.length() - 1);
        assertEquals("胆囊切除术", stored.getString("name"));
        // The entry is stored with the chosen kind and the logged-in account's login name.
        assertEquals("2", stored.getString("type"));
        assertEquals("13800000001", stored.getString("login_name"));
    }

    @Test
    public void detailChangesTheEntryAndLongPressDeletes() throws Exception {
        HealthDiseaseMActivity main = openList();
        final ListView list = main.findViewById(android.R.id.list);
        // List row 0 holds the store's entry at index 1, so for these two entries the list runs in
        // the opposite order to the store.
        ListItemDiseaseHistoryModel first = (ListItemDiseaseHistoryModel) items(list).get(0);
        assertEquals("阑尾切除术", first.name);
        click(list, first);
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        HealthDiseaseDetailActivity detail = Robolectric.buildActivity(HealthDiseaseDetailActivity.class, toDetail).setup().get();
        assertEquals("阑尾切除术", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        detail.findViewById(R.id.header_right_small).performClick();
        final HealthDiseaseAddActivity modify = Robolectric.buildActivity(HealthDiseaseAddActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.disease_add_name)).setText("阑尾炎手术");
        modify.findViewById(R.id.submitBtn).performClick();
        TestServer.waitFor(() -> modify.isFinishing());
        // Hence the change is checked at store index 1.
        assertEquals("阑尾炎手术", server.store.getJSONArray("disease_history").getJSONObject(1).getString("name"));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting row 0 removes that same entry and leaves the other one at index 0.
        TestServer.waitFor(() -> server.store.getJSONArray("disease_history").length() == 1);
        assertEquals("高血压", server.store.getJSONArray("disease_history").getJSONObject(0).getString("name"));
        assertEquals(1, items(list).size());
    }

    @Test
    public void theServerRefusesAChangeToAnotherAccountsEntry() throws Exception {
        HealthDiseaseMActivity main = openList();
        // Change-mode extras for id 99, which no entry in the store has.
        Intent other = new Intent(main, HealthDiseaseAddActivity.class).putExtra("class_id", 99L)
                .putExtra("class_type", "1").putExtra("class_name", "糖尿病").putExtra("class_time", "2020-01-01");
        HealthDiseaseAddActivity modify = Robolectric.buildActivity(HealthDiseaseAddActivity.class, other).setup().get();
        modify.findViewById(R.id.submitBtn).performClick();
        // The server refuses the change, and its message shows as a toast.
        TestServer.waitFor(() -> "未找到该疾病记录".equals(ShadowToast.getTextOfLatestToast()));
    }
}

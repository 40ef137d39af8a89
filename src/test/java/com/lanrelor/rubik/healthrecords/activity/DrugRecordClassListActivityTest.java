/*
 * Drives the drug record screens under Robolectric against a local test server that is started
 * before and stopped after each test. Each test checks both the server's stored "drug_records"
 * array and what the list shows. openList reaches the list through the shared openFromRecords
 * helper and blocks until the adapter holds the expected number of rows; every test begins from
 * the one seeded record. A screen started by a click is built by hand from the captured intent,
 * and its result is fed back with receiveResult so the list reloads.
 */
package com.lanrelor.rubik.healthrecords.activity;

import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.click;
import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.items;
import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.openFromRecords;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;

import java.util.Calendar;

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
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** Drug records: add, change and delete what the patient takes. */
@RunWith(RobolectricTestRunner.class)
public class DrugRecordClassListActivityTest {

    /**
     * A fresh server per test, so each test starts from the same seeded store; the tests read and
     * assert on server.store directly.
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
     * The count is the number of non-null rows from items(); it is 1 for the seeded record alone.
     */
    private DrugRecordClassListActivity openList(int count) throws Exception {
        DrugRecordClassListActivity main = openFromRecords(server, R.id.record_item_4_layout, DrugRecordClassListActivity.class);
        final ListView list = main.findViewById(android.R.id.list);
        // The list fills asynchronously, so the wait checks that an adapter is set before counting
        // rows.
        TestServer.waitFor(() -> list.getAdapter() != null && items(list).size() == count);
        return main;
    }

    @Test
    public void addsADrugRecordThatTheListThenShows() throws Exception {
        DrugRecordClassListActivity main = openList(1);
        main.findViewById(R.id.submit).performClick();
        // The add screen is opened for a result; the captured intent is kept so the same request
        // can be answered once the add screen is done.
        ShadowActivity.IntentForResult toAdd = shadowOf(main).getNextStartedActivityForResult();
        final DrugRecordAddActivity add = Robolectric.buildActivity(DrugRecordAddActivity.class, toAdd.intent).setup().get();
        ((EditText) add.findViewById(R.id.drug_record_add_name)).setText("阿司匹林肠溶片");
        ((EditText) add.findViewById(R.id.drug_record_add_dose)).setText("100");
        ((EditText) add.findViewById(R.id.drug_record_add_dose_select)).setText("毫克");
        ((EditText) add.findViewById(R.id.drug_record_add_times)).setText("每日1次");
        add.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> add.isFinishing());
        // The new record is expected at the end of the server's array, after the seeded one.
        JSONArray all = server.store.getJSONArray("drug_records");
        JSONObject stored = all.getJSONObject(all.length() - 1);
        assertEquals("阿司匹林肠溶片", stored.getString("drug_name"));
        assertEquals("毫克", stored.getString("unit"));

        // Answers the list's request with result code 1002 and no data, after which it reloads.
        // The new record then sits first, ahead of the seeded one.
        shadowOf(main).receiveResult(toAdd.intent, 1002, null);
        final ListView list = main.findViewById(android.R.id.list);
        TestServer.waitFor(() -> items(list).size() == 2);
        ListItemDrugModel first = (ListItemDrugModel) items(list).get(0);
        assertEquals("阿司匹林肠溶片", first.drug_name);
        // show_dose is the drug_dose string filled with the dose text as typed.
        assertEquals(add.getString(R.string.drug_dose, "100"), first.show_dose);
    }

    @Test
    public void changesAndDeletesARecord() throws Exception {
        DrugRecordClassListActivity main = openList(1);
        final ListView list = main.findViewById(android.R.id.list);
        // Tapping a row opens the add screen with a plain start, not for a result, already filled
        // from the seeded record.
        click(list, items(list).get(0));
        final DrugRecordAddActivity modify = Robolectric.buildActivity(DrugRecordAddActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = modify.findViewById(R.id.drug_record_add_name);
        assertEquals("硝苯地平缓释片", name.getText().toString());
        ((EditText) modify.findViewById(R.id.drug_record_add_times)).setText("每日1次");
        // a stop day after the record's start (2026-11-01), though before today, is taken
        modify.findViewById(R.id.drug_record_add_stop_time_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.NOVEMBER, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the picker only posts work; idling the main looper lets the chosen day reach
        // the screen before submit reads it.
        shadowOf(Looper.getMainLooper()).idle();
        modify.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> modify.isFinishing());
        assertEquals("每日1次", server.store.getJSONArray("drug_records").getJSONObject(0).getString("frequency"));
        // The stop day is stored as year-month-day text.
        assertEquals("2026-11-02", server.store.getJSONArray("drug_records").getJSONObject(0).getString("stop_time"));

        // The long-press listener is called directly, with a freshly built row view for position
        // 0; the positive button of its confirm dialog sends the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> server.store.getJSONArray("drug_records").length() == 0);
    }

    @Test
    public void aStopBeforeTheStartOrNoNameIsRefused() throws Exception {
        DrugRecordClassListActivity main = openList(1);
        main.findViewById(R.id.submit).performClick();
        DrugRecordAddActivity add = Robolectric.buildActivity(DrugRecordAddActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.submit).performClick();
        // With no name, the submit is stopped by a toast before anything is sent.
        assertEquals(add.getString(R.string.drug_record_name_tip), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.drug_record_add_name)).setText("阿莫西林胶囊");
        add.findViewById(R.id.drug_record_add_stop_time_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is picked as the stop day, while the start day is left as the screen opened
        // it.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.submit).performClick();
        assertEquals(add.getString(R.string.tip_start_end), ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server: the store still holds only the seeded record.
        assertEquals(1, server.store.getJSONArray("drug_records").length());
    }
}

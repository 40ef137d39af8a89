/*
 * Tests the check-record screens: listing, adding a record with item values and a picked photo,
 * viewing and changing one, deleting by long press, and the checks on a text record. setUp starts
 * the server, logs in the first account, marks external storage as mounted and keeps the store's
 * check_records array. Tests read that same JSONArray after each action to see what the screens
 * sent. The store begins with two records, which the checks on index 2 and on the lengths 1 and 2
 * rely on. openRecords walks from the home screen, so the menu wiring is covered as well.
 */
package com.lanrelor.rubik.healthrecords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.pelvofen.widget.LinearListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

/** The user's check records, from home's 问诊档案 (native graphics: the picked photo is decoded). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsMainActivityTest {

    /** A 1x1 PNG, the photo the gallery hands back. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private HospitalServer server;
    private JSONArray records;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        // Mounted by default; the text-record test unmounts storage to reach the SD card check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Kept as a reference, so later length and index checks see the entries the server appends
        // to or removes from this same array.
        records = server.store.getJSONArray("check_records");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Builds the screen from a captured Intent so it receives the extras the previous screen
        // put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The record list as home leads to it: 问诊档案, then 检查记录. */
    private CheckRecordMainActivity openRecords() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This id comes from the patient app's own R; menu item 14 is home's records entry.
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item14).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HealthRecordsMainActivity.class.getName(), next.getComponent().getClassName());
        HealthRecordsMainActivity main = open(HealthRecordsMainActivity.class, next);
        main.findViewById(R.id.record_item_2_layout).performClick();
        final CheckRecordMainActivity records = open(CheckRecordMainActivity.class, shadowOf(main).getNextStartedActivity());
        // Waits until the list has loaded at least one record.
        TestServer.waitFor(() -> list(records).getAdapter() != null && list(records).getCount() > 0);
        return records;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(android.R.id.list);
    }

    private static String rowName(ListView list, int position) {
        // Inflates a fresh row with a null convertView, so its text can be read without a layout
        // pass.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.list_item_check_record_name)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // Passes the row as its own position and id, so the item click sees the same values a tap
        // would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void aRecordIsAddedWithItemValuesAndAPickedPhoto() throws Exception {
        CheckRecordMainActivity main = openRecords();
        assertEquals("血常规", rowName(list(main), 0));
        main.findViewById(R.id.submit).performClick();
        final CheckItemListActivity items = open(CheckItemListActivity.class, shadowOf(main).getNextStartedActivity());
        final ListView itemList = items.findViewById(android.R.id.list);
        TestServer.waitFor(() -> itemList.getAdapter() != null);
        // 检验 header, 血常规, 肝功能, 影像 header, 胸部X线, 腹部B超, 其他 header, 心电图
        assertEquals(8, itemList.getCount());
        // Position 1 is the first item under the 检验 header; the stored item_id 1 below confirms
        // which item it is.
        click(itemList, 1);
        final CheckImageRecordActivity add = open(CheckImageRecordActivity.class, shadowOf(items).getNextStartedActivity());
        final LinearListView fields = add.findViewById(R.id.check_record_image_list);
        // This item has three fields, and only the first is filled in.
        TestServer.waitFor(() -> fields.getChildCount() == 3);
        ((EditText) fields.getChildAt(0).findViewById(R.id.check_item_value)).setText("5.6");

        add.findViewById(R.id.photo_img).performClick();
        // The local option of the photo dialog starts the gallery pick, whose request code is
        // 1003.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_local).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(1003, pick.requestCode);
        File png = File.createTempFile("check", ".png");
        Files.write(png.toPath(), PNG);
        // Hands back the temporary PNG's Uri as the gallery's result.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        add.findViewById(R.id.submit).performClick();
        // The screen finishes once the save has gone through.
        TestServer.waitFor(add::isFinishing);
        JSONObject stored = records.getJSONObject(2);
        assertEquals(1, stored.getLong("item_id"));
        assertEquals("5.6", stored.getJSONArray("values").getJSONObject(0).getString("value"));
        // Only the filled field is stored: one value out of three fields.
        assertEquals(1, stored.getJSONArray("values").length());
        // picture_size equals the PNG's byte count, so the picked file reached the server
        // unchanged.
        assertEquals(PNG.length, stored.getInt("picture_size"));
        // After saving, the screen starts the record list again, which now shows three rows.
        final CheckRecordMainActivity again = open(CheckRecordMainActivity.class, shadowOf(add).getNextStartedActivity());
        TestServer.waitFor(() -> list(again).getAdapter() != null && list(again).getCount() == 3);
    }

    @Test
    public void aRecordShowsItsFilledValuesAndIsChanged() throws Exception {
        CheckRecordMainActivity main = openRecords();
        // Row 0 has several item values, so it opens the multi-value detail screen.
        click(list(main), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckRecordMutiDetailActivity.class.getName(), open.getComponent().getClassName());
        final CheckRecordMutiDetailActivity detail = open(CheckRecordMutiDetailActivity.class, open);
        final LinearListView shown = detail.findViewById(R.id.check_muti_detail_list);
        // 血小板计数 was not filled in and is not shown.
        TestServer.waitFor(() -> shown.getChildCount() == 2);
        assertEquals("6.2", ((TextView) shown.getChildAt(0).findViewById(R.id.value)).getText().toString());

        detail.findViewById(R.id.header_right_small).performClick();
        final CheckImageRecordActivity change = open(CheckImageRecordActivity.class, shadowOf(detail).getNextStartedActivity());
        final LinearListView fields = change.findViewById(R.id.check_record_image_list);
        TestServer.waitFor(() -> fields.getChildCount() == 3);
        EditText wbc = fields.getChildAt(0).findViewById(R.id.check_item_value);
        // The change screen is filled in from the stored record before anything is edited.
        assertEquals("6.2", wbc.getText().toString());
        wbc.setText("7.1");
        change.findViewById(R.id.submit).performClick();
        TestServer.waitFor(change::isFinishing);
        // The change screen sets result code 1002 when the change is saved.
        assertEquals(1002, shadowOf(change).getResultCode());
        JSONArray values = records.getJSONObject(0).getJSONArray("values");
        assertEquals("7.1", values.getJSONObject(0).getString("value"));
        // The second value, 135, stays as stored while the first changes from 6.2 to 7.1.
        assertEquals("135", values.getJSONObject(1).getString("value"));
    }

    @Test
    public void aLongPressDeletesARecord() throws Exception {
        CheckRecordMainActivity main = openRecords();
        ListView list = list(main);
        // Long-presses row 1, the second record, by calling the listener directly with a freshly
        // inflated row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(1, null, list), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming with the positive button removes the record, leaving only 血常规 in the store,
        // and the list drops to one row as well.
        TestServer.waitFor(() -> records.length() == 1);
        assertEquals("血常规", records.getJSONObject(0).getString("name"));
        assertEquals(1, list.getCount());
    }

    @Test
    public void aTextRecordNeedsAPastDateAndSomethingFilledIn() throws Exception {
        // Opens the item list directly with an empty Intent rather than through home.
        CheckItemListActivity items = open(CheckItemListActivity.class, new Intent());
        final ListView itemList = items.findViewById(android.R.id.list);
        TestServer.waitFor(() -> itemList.getAdapter() != null);
        // Position 4 is 胸部X线 in the eight-row listing, and it opens the text-record screen.
        click(itemList, 4);
        CheckRecordAddActivity add = open(CheckRecordAddActivity.class, shadowOf(items).getNextStartedActivity());
        add.findViewById(R.id.submit).performClick();
        // Submitting with nothing filled in shows the reminder toast.
        assertEquals(add.getString(R.string.check_record_check_remind), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.check_record_check_tip)).setText("双肺未见异常。");
        add.findViewById(R.id.check_record_check_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar next = Calendar.getInstance();
        // A date one year ahead, used to trigger the illegal-time check.
        next.add(Calendar.YEAR, 1);
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dialog's date callback, so the chosen date is set before submit.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.submit).performClick();
        assertEquals(add.getString(R.string.tip_check_time_illegal), ShadowToast.getTextOfLatestToast());

        // Text and date are both valid now; with storage removed, submit stops at the SD check and
        // the store still has two records.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        add.findViewById(R.id.submit).performClick();
        assertEquals(add.getString(R.string.SD_remind), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, records.length());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Calendar today = Calendar.getInstance();
        add.findViewById(R.id.check_record_check_time).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Today's date passes the time check.
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.submit).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals("双肺未见异常。", records.getJSONObject(2).getString("content"));
        // A text record is stored with its content and an empty values array.
        assertTrue(records.getJSONObject(2).getJSONArray("values").length() == 0);
    }
}

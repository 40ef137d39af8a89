/*
 * Tests the body-and-complaint screens and also holds the static helpers that the other record
 * tests import. openFromRecords logs in and walks from home to a record screen, items lists a
 * ListView's non-null rows, and click taps one of them. Each test runs against a fresh local
 * server and checks both its stored "discomforts" array and the screens. Results between screens
 * are passed by hand with receiveResult, innermost screen first, because each activity is built on
 * its own. Native graphics mode lets the picked photo decode into a real bitmap.
 */
package com.lanrelor.rubik.healthrecords.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiscomfortModel;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

/** Body and complaints: from home's records, a complaint with body part, symptoms and photo; see, change, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthDiscomfortActivityTest {

    /**
     * Holds the picked photo file; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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

    /** Home's 问诊档案, logged in, then its complaints row; returns the list screen once loaded. */
    static <T extends Activity> T openFromRecords(HospitalServer server, int row, Class<T> screen) throws Exception {
        // Home is built first. The login fields are set after it is built but before the menu tap,
        // so the records screen opens as a logged-in user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppContext.isLogin = true;
        // The session comes from logging in the first seeded account on the local server.
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        // The menu item id comes from the app's other R class.
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item14).performClick();
        HealthRecordsMainActivity records = Robolectric.buildActivity(HealthRecordsMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        records.findViewById(row).performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        // Fails at once if the row opens a different screen from the one the caller asked for.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Null rows are skipped, so sizes and indexes count data items only; an empty adapter gives an
     * empty list.
     */
    static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) != null) {
                items.add(list.getItemAtPosition(i));
            }
        }
        return items;
    }

    static void click(ListView list, Object item) {
        // The item's index in items() is used as both the position and the id, and a fresh row
        // view is built for the click.
        int position = items(list).indexOf(item);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private HealthDiscomfortActivity openList() throws Exception {
        final HealthDiscomfortActivity main = openFromRecords(server, R.id.record_item_5_layout, HealthDiscomfortActivity.class);
        final ListView list = main.findViewById(android.R.id.list);
        // Waits until at least one complaint row has loaded.
        TestServer.waitFor(() -> list.getAdapter() != null && !items(list).isEmpty());
        return main;
    }

    @Test
    public void addsAComplaintWithBodyPartSymptomsAndPhoto() throws Exception {
        HealthDiscomfortActivity main = openList();
        main.findViewById(R.id.submit).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(main).getNextStartedActivityForResult();
        HealthDiscomfortAddActivity add = Robolectric.buildActivity(HealthDiscomfortAddActivity.class, toAdd.intent).setup().get();

        // Body part list, then the part's symptoms.
        add.findViewById(R.id.discomfort_add_btn).performClick();
        ShadowActivity.IntentForResult toBody = shadowOf(add).getNextStartedActivityForResult();
        HealthBodyListActivity body = Robolectric.buildActivity(HealthBodyListActivity.class, toBody.intent).setup().get();
        final ListView parts = body.findViewById(android.R.id.list);
        // The body list loads five parts, and the first part's name is checked.
        TestServer.waitFor(() -> parts.getAdapter() != null && items(parts).size() == 5);
        assertEquals("头部", ((ListItemIdValueModel) items(parts).get(0)).name);
        click(parts, items(parts).get(0));
        ShadowActivity.IntentForResult toSys = shadowOf(body).getNextStartedActivityForResult();
        HealthBodySysListActivity sys = Robolectric.buildActivity(HealthBodySysListActivity.class, toSys.intent).setup().get();
        final ListView symptoms = sys.findViewById(android.R.id.list);
        TestServer.waitFor(() -> symptoms.getAdapter() != null && items(symptoms).size() == 3);
        // Two symptoms are ticked before submit; they come back joined by a comma.
        click(symptoms, items(symptoms).get(0));
        click(symptoms, items(symptoms).get(1));
        sys.findViewById(R.id.submit).performClick();
        // Results go innermost first: the symptom screen answers the body list, then the body list
        // answers the add screen.
        shadowOf(body).receiveResult(toSys.intent, shadowOf(sys).getResultCode(), shadowOf(sys).getResultIntent());
        shadowOf(add).receiveResult(toBody.intent, shadowOf(body).getResultCode(), shadowOf(body).getResultIntent());

        // A photo picked from the phone, cropped by the stand-in.
        File picked = tmp.newFile("picked.png");
        // A real 40 by 30 PNG is written, so the picked image decodes to a non-empty bitmap.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        add.findViewById(R.id.discomfort_photo).performClick();
        // The photo dialog's local option starts a picker for a result; the test answers it with
        // RESULT_OK and the file's Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_local).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestServer.waitFor(() -> true);

        ((EditText) add.findViewById(R.id.discomfort_add_detail)).setText("下午开始头痛");
        add.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> add.isFinishing());
        JSONArray all = server.store.getJSONArray("discomforts");
        JSONObject stored = all.getJSONObject(all.length() - 1);
        assertEquals("下午开始头痛", stored.getString("detail"));
        // Part id 1 and its two symptoms are stored as the first entry of "list".
        assertEquals(1, stored.getJSONArray("list").getJSONObject(0).getLong("id"));
        assertEquals("头痛,头晕", stored.getJSONArray("list").getJSONObject(0).getString("sympton"));
        // A positive picture_size shows the photo was sent along with the complaint.
        assertTrue(stored.getInt("picture_size") > 0);

        shadowOf(main).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), null);
        final ListView list = main.findViewById(android.R.id.list);
        TestServer.waitFor(() -> items(list).size() == 2);
        ListItemDiscomfortModel first = (ListItemDiscomfortModel) items(list).get(0);
        assertEquals("头部", first.body_name);
        // The reloaded list puts the new complaint first and flags its photo with "1".
        assertEquals("1", first.is_picture);
    }

    @Test
    public void detailShowsTheComplaintChangesItAndLongPressDeletes() throws Exception {
        HealthDiscomfortActivity main = openList();
        final ListView list = main.findViewById(android.R.id.list);
        // A tap opens the detail screen, which loads the complaint from the server.
        click(list, items(list).get(0));
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        final HealthDiscomfortDetailActivity detail = Robolectric.buildActivity(HealthDiscomfortDetailActivity.class, toDetail).setup().get();
        final TextView text = detail.findViewById(R.id.detail);
        // Waits until the loaded text appears.
        TestServer.waitFor(() -> text.getText().length() > 0);
        assertEquals("晚上睡不好，早上起来头晕", text.getText().toString());
        assertEquals("2026-11-20", ((TextView) detail.findViewById(R.id.time)).getText().toString());
        // The name line joins the body part and its symptoms with a space.
        assertTrue(((TextView) detail.findViewById(R.id.name)).getText().toString().contains("头部 头痛,头晕"));

        // The header's right button opens the add screen in change mode, filled from the
        // complaint.
        detail.findViewById(R.id.header_right_small).performClick();
        final HealthDiscomfortAddActivity modify = Robolectric.buildActivity(HealthDiscomfortAddActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("晚上睡不好，早上起来头晕", ((EditText) modify.findViewById(R.id.discomfort_add_detail)).getText().toString());
        ((EditText) modify.findViewById(R.id.discomfort_add_detail)).setText("头晕好转");
        modify.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> modify.isFinishing());
        // The seeded complaint is the store's first entry, and it is changed in place.
        assertEquals("头晕好转", server.store.getJSONArray("discomforts").getJSONObject(0).getString("detail"));

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> server.store.getJSONArray("discomforts").length() == 0);
        // The list also drops the row after the delete.
        assertTrue(items(list).isEmpty());
    }

    @Test
    public void anEmptyComplaintIsRefusedAndAnUnknownOneIsNotShown() throws Exception {
        HealthDiscomfortActivity main = openList();
        main.findViewById(R.id.submit).performClick();
        HealthDiscomfortAddActivity add = Robolectric.buildActivity(HealthDiscomfortAddActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.submit).performClick();
        // An empty complaint is refused with a toast, and the store keeps only the seeded entry.
        assertEquals(add.getString(R.string.health_data_discomfort_detail_title_6), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.getJSONArray("discomforts").length());

        // Another account's or a deleted complaint: the server's message.
        Intent other = new Intent(main, HealthDiscomfortDetailActivity.class).putExtra("class_id", 99L);
        Robolectric.buildActivity(HealthDiscomfortDetailActivity.class, other).setup();
        TestServer.waitFor(() -> "未找到该不适记录".equals(ShadowToast.getTextOfLatestToast()));
    }
}

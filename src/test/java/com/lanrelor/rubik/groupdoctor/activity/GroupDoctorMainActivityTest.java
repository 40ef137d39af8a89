/*
 * Robolectric tests for the signed-doctor screens, run against a local HospitalServer whose store
 * holds my_doctors and group_messages. Unlike the fee tests, login happens inside openFromHome
 * after HomeActivity is built, which lets the first test check that the entry opens LoginActivity
 * while logged out. openFromHome returns the ActivityController, so a test can later hand the main
 * screen a new Intent. The other screens are built from the Intents their predecessors started,
 * and myDoctor reads the store to confirm what the server recorded.
 */
package com.lanrelor.rubik.groupdoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.fragment.GroupDoctorAddByBarCodeFragment;
import com.lanrelor.rubik.groupdoctor.model.ListItemAllDoctor;
import com.lanrelor.rubik.groupdoctor.model.ListItemMyDoctor;
import com.lanrelor.rubik.groupdoctor.model.ListItemTalkNews;
import com.lanrelor.rubik.user.LoginActivity;
import com.umed.rubik.groupdoctor.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;

/** Signed doctors: my doctors from home, adding by search, scan or code, delete, talk. */
@RunWith(RobolectricTestRunner.class)
public class GroupDoctorMainActivityTest {

    /**
     * Holds the camera file and the picked image for the talk test; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home's 签约医生 entry, logged in; returns the controller once the list is shown. */
    private ActivityController<GroupDoctorMainActivity> openFromHome() throws Exception {
        // HomeActivity is built before login is set and clicked only after, so the entry now
        // starts the doctors screen rather than login.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item8).performClick();
        ActivityController<GroupDoctorMainActivity> main = Robolectric.buildActivity(GroupDoctorMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        final ListView list = main.get().findViewById(R.id.doctor_list);
        TestServer.waitFor(() -> list.getAdapter() != null);
        return main;
    }

    /**
     * Rows that are not ListItemMyDoctor are cast to ListItemAllDoctor, which covers the two fixed
     * entries at the top; any other item type would throw ClassCastException.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            names.add(item instanceof ListItemMyDoctor ? ((ListItemMyDoctor) item).name : ((ListItemAllDoctor) item).name);
        }
        return names;
    }

    private static Intent click(Activity activity, ListView list, int position) {
        // Builds a fresh row view from the adapter instead of using a laid-out child, then returns
        // the Intent the click started, or null if none.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Finds a my_doctors row by numeric id; null means the server removed it or never added it.
     */
    private JSONObject myDoctor(long id) throws Exception {
        JSONArray all = server.store.getJSONArray("my_doctors");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void homeOpensMyDoctorsAfterLoginWithTheNewsMark() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item8).performClick();
        // While logged out, the same entry opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ListView list = openFromHome().get().findViewById(R.id.doctor_list);
        assertEquals(Arrays.asList("扫码添加医生", "全部医生和团队", "张建国", "高血压管理团队"), names(list));
        View zhang = list.getAdapter().getView(2, null, list);
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.news).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.news).getVisibility());
    }

    @Test
    public void searchedDoctorsAddButtonSendsTheApplication() throws Exception {
        ActivityController<GroupDoctorMainActivity> main = openFromHome();
        ListView doctors = main.get().findViewById(R.id.doctor_list);
        Intent all = click(main.get(), doctors, 1);
        GroupDoctorListActivity listActivity = Robolectric.buildActivity(GroupDoctorListActivity.class, all).setup().get();
        final ListView allList = listActivity.findViewById(R.id.list_view);
        TestServer.waitFor(() -> allList.getAdapter() != null);
        assertEquals(6, allList.getCount());

        listActivity.findViewById(R.id.header_right_small).performClick();
        // header_right_small opens a search dialog, and the typed keyword reaches the result
        // screen as an extra.
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.search_edit)).setText("内分泌");
        search.findViewById(R.id.search_button).performClick();
        Intent found = shadowOf(listActivity).getNextStartedActivity();
        assertEquals("内分泌", found.getStringExtra("keyword"));
        GroupDoctorSearchListActivity result = Robolectric.buildActivity(GroupDoctorSearchListActivity.class, found).setup().get();
        final ListView resultList = result.findViewById(R.id.lv);
        TestServer.waitFor(() -> resultList.getAdapter() != null);
        assertEquals(Arrays.asList("陈立", "糖尿病管理团队"), names(resultList));

        // The add button on a search row opens the apply screen with that doctor's barcode.
        resultList.getAdapter().getView(0, null, resultList).findViewById(R.id.add).performClick();
        Intent apply = shadowOf(result).getNextStartedActivity();
        assertEquals("XQ305", apply.getStringExtra("barcode"));
        final GroupDoctorAddApplyActivity applyActivity = applyWithAMessage(apply, "陈立");
        // peek leaves the Intent queued, so it can still be taken and handed to main.newIntent
        // below.
        TestServer.waitFor(() -> shadowOf(applyActivity).peekNextStartedActivity() != null);
        assertEquals("申请已发送，请等待医生同意", ShadowToast.getTextOfLatestToast());
        // The application is stored with status "0", the value later tests set for a pending one.
        assertEquals("0", myDoctor(305).getString("status"));

        // Delivering the apply screen's Intent to the existing main screen makes it reload, after
        // which 陈立 appears in its list.
        main.newIntent(shadowOf(applyActivity).getNextStartedActivity());
        TestServer.waitFor(() -> names(doctors).contains("陈立"));
    }

    /** The apply screen shows the doctor's card first; the application goes with a typed message. */
    private GroupDoctorAddApplyActivity applyWithAMessage(Intent apply, String doctor) throws Exception {
        final GroupDoctorAddApplyActivity screen = Robolectric.buildActivity(GroupDoctorAddApplyActivity.class, apply).setup().get();
        final TextView name = screen.findViewById(R.id.name);
        // The doctor's card loads asynchronously, so typing and submitting wait until the name
        // matches.
        TestServer.waitFor(() -> doctor.equals(name.getText().toString()));
        ((EditText) screen.findViewById(R.id.content)).setText("您好，想请您做我的签约医生");
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    @Test
    public void scannedCodeSendsTheApplication() throws Exception {
        GroupDoctorMainActivity main = openFromHome().get();
        main.findViewById(R.id.add_by_scan).performClick();
        GroupDoctorAddByBarCodeActivity scan = Robolectric.buildActivity(GroupDoctorAddByBarCodeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GroupDoctorAddByBarCodeFragment camera = (GroupDoctorAddByBarCodeFragment) scan.getSupportFragmentManager()
                .findFragmentById(R.id.scanner_fragment);
        // deliverText hands the fragment a scanned code directly, so no camera is involved.
        camera.deliverText("XQ302");
        Intent apply = shadowOf(scan).getNextStartedActivity();
        assertEquals("XQ302", apply.getStringExtra("barcode"));
        applyWithAMessage(apply, "李红梅");
        TestServer.waitFor(() -> myDoctor(302) != null);
        assertEquals("0", myDoctor(302).getString("status"));
        assertEquals("李红梅", myDoctor(302).getString("name"));
    }

    @Test
    public void invitationCodeAddsATeamAndWrongOrSignedCodesAreRefused() throws Exception {
        GroupDoctorMainActivity main = openFromHome().get();
        main.findViewById(R.id.add_by_invite).performClick();
        Intent byCode = shadowOf(main).getNextStartedActivity();
        final GroupDoctorAddByDoctorActivity code = Robolectric.buildActivity(GroupDoctorAddByDoctorActivity.class, byCode).setup().get();
        EditText input = code.findViewById(R.id.code);
        View submit = code.findViewById(R.id.submit);
        // Blank input keeps submit disabled, so a whitespace-only code counts as empty.
        input.setText("  ");
        assertTrue(!submit.isEnabled());

        input.setText("XQ999");
        submit.performClick();
        TestServer.waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("XQ301");
        submit.performClick();
        TestServer.waitFor(() -> "您已签约该医生".equals(ShadowToast.getTextOfLatestToast()));
        // Both refused codes left my_doctors at its two seeded rows.
        assertEquals(2, server.store.getJSONArray("my_doctors").length());

        input.setText("XQT312");
        submit.performClick();
        // A valid team code returns to GroupDoctorMainActivity and stores the team under id 312.
        TestServer.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        assertEquals(GroupDoctorMainActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        assertEquals("糖尿病管理团队", myDoctor(312).getString("name"));
    }

    @Test
    public void longPressDeletesASignedDoctorOrWithdrawsAnApplication() throws Exception {
        // Making team 311 pending lets the second half check that deleting a pending entry
        // withdraws the application.
        myDoctor(311).put("status", "0");
        GroupDoctorMainActivity main = openFromHome().get();
        final ListView list = main.findViewById(R.id.doctor_list);
        // The long-click listener is called directly with a fresh row 2 view; confirming the
        // dialog removes 张建国, id 301, from the list and the store.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(2, null, list), 2, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> list.getCount() == 3);
        assertEquals(Arrays.asList("扫码添加医生", "全部医生和团队", "高血压管理团队"), names(list));
        assertEquals(null, myDoctor(301));
        // the team's application is still pending: 确定删除 withdraws it
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(2, null, list), 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows means only the two fixed entries remain.
        TestServer.waitFor(() -> list.getCount() == 2);
        assertEquals(null, myDoctor(311));
    }

    @Test
    public void talkShowsTheThreadAndSendsTextAndAPickedPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GroupDoctorMainActivity main = openFromHome().get();
        Intent open = click(main, (ListView) main.findViewById(R.id.doctor_list), 2);
        // Row 2 is 张建国, whose store id 301 is passed as the id extra.
        assertEquals(301L, open.getLongExtra("id", 0));
        final GroupDoctorTalkActivity talk = Robolectric.buildActivity(GroupDoctorTalkActivity.class, open).setup().get();
        final ListView thread = talk.findViewById(R.id.list_view);
        TestServer.waitFor(() -> thread.getAdapter() != null);
        assertEquals(2, thread.getCount());
        // The seeded thread holds two messages of types 0 and 10; a sent photo later appears as
        // type 1.
        assertEquals(0, ((ListItemTalkNews) thread.getItemAtPosition(0)).type);
        assertEquals(10, ((ListItemTalkNews) thread.getItemAtPosition(1)).type);
        // Opening the thread leaves is_read at "0" for this doctor in the store.
        assertEquals("0", myDoctor(301).getString("is_read"));
        assertEquals(View.VISIBLE, talk.findViewById(R.id.online_input_layout).getVisibility());

        ((EditText) talk.findViewById(R.id.talk_edit)).setText("好的，下周二上午来复诊。");
        talk.findViewById(R.id.talk_send).performClick();
        TestServer.waitFor(() -> thread.getCount() == 3);
        assertEquals("好的，下周二上午来复诊。", ((ListItemTalkNews) thread.getItemAtPosition(2)).content);

        // The host has no /sdcard: the camera's file goes to a temporary folder instead.
        Field imageUri = GroupDoctorTalkActivity.class.getDeclaredField("imageUri");
        imageUri.setAccessible(true);
        // Set before add_tool is clicked, so the photo flow writes its camera file under this Uri.
        imageUri.set(talk, Uri.fromFile(new File(tmp.getRoot(), "temp.jpg")));
        File picked = tmp.newFile("picked.png");
        // A real 40 by 30 PNG gives the upload a nonzero file_size, asserted below.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        talk.findViewById(R.id.add_tool).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_type_2).performClick();
        // picture_type_2 starts a pick for a result; feeding back the PNG's Uri with RESULT_OK
        // runs the activity's result handling, which sends the photo.
        Intent pick = shadowOf(talk).getNextStartedActivityForResult().intent;
        shadowOf(talk).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestServer.waitFor(() -> thread.getCount() == 4);
        ListItemTalkNews photo = (ListItemTalkNews) thread.getItemAtPosition(3);
        assertEquals(1, photo.type);
        JSONArray messages = server.store.getJSONArray("group_messages");
        // The newest stored message is the photo; its content equals the list item's content,
        // which also becomes the only url handed to the viewer.
        JSONObject stored = messages.getJSONObject(messages.length() - 1);
        assertEquals(photo.content, stored.getString("content"));
        assertTrue(stored.getInt("file_size") > 0);

        thread.getAdapter().getView(3, null, thread).findViewById(R.id.ask_image_image).performClick();
        Intent viewer = shadowOf(talk).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(photo.content), Arrays.asList(viewer.getStringArrayExtra("urls")));
    }

    @Test
    public void pendingDoctorsThreadHasNoInputAndAnEmptySearchSaysSo() throws Exception {
        // The first my_doctors row is the doctor shown at list row 2; marking it pending hides the
        // thread's input layout.
        server.store.getJSONArray("my_doctors").getJSONObject(0).put("status", "0");
        GroupDoctorMainActivity main = openFromHome().get();
        Intent open = click(main, (ListView) main.findViewById(R.id.doctor_list), 2);
        final GroupDoctorTalkActivity talk = Robolectric.buildActivity(GroupDoctorTalkActivity.class, open).setup().get();
        final ListView thread = talk.findViewById(R.id.list_view);
        TestServer.waitFor(() -> thread.getAdapter() != null);
        assertEquals(View.GONE, talk.findViewById(R.id.online_input_layout).getVisibility());

        // A keyword with no matches yields an empty adapter and a hidden list.
        GroupDoctorSearchListActivity result = Robolectric.buildActivity(GroupDoctorSearchListActivity.class,
                new Intent().putExtra("keyword", "骨科")).setup().get();
        final ListView list = result.findViewById(R.id.lv);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getCount());
        assertEquals(View.GONE, list.getVisibility());
    }
}

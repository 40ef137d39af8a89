/*
 * Drives the doctor screens end to end under Robolectric against a hospital server that each test
 * starts in setUp and stops in tearDown. setUp also stores the first account's session in
 * AppContext before any screen is built. Robolectric only records the Intent when a screen starts
 * another, so each test builds the next screen by hand from that Intent, and extras reach it
 * exactly as sent. Asynchronous loads are awaited with TestServer.waitFor on a view condition.
 * Results are checked both in the views and in the server store's JSON arrays, which the screens
 * change through their requests.
 */
package com.lanrelor.rubik.healthrecords.activity;

import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.items;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/**
 * My doctors and stays: my doctors, adding one by invitation code or search, talking with text, photo
 * and voice; a stay's news opens its bed, bill, follow-up visit or doctor's reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDoctorMainActivityTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards; the photo test writes
     * both the picked image and the crop target here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The tests read its store to check what the screens sent, for example the last entry of
     * group_messages or the my_doctors entry with id 303.
     */
    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        // The server has to exist before login, because login returns the session that the screens
        // find in AppContext.
        server = TestServer.start(RuntimeEnvironment.getApplication());
        AppContext.isLogin = true;
        // The stays and doctors the tests expect belong to this first account; the other-account
        // test logs in differently and gets none of them.
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Set only by openNews; open() reads it, so open() must be called after openNews.
     */
    private ListView news;
    private HealthDoctorMainActivity main;

    /** The stay news page; nothing on home or in the records menu opens this screen. */
    private void openNews() throws Exception {
        // setup() runs create, start and resume, so the pager and its adapter exist once get()
        // returns.
        main = Robolectric.buildActivity(HealthDoctorMainActivity.class).setup().get();
        // Page 1 of the pager is the stay news fragment; the cast fails with ClassCastException if
        // the page order changes.
        HealthDoctorFragment f = (HealthDoctorFragment) ((FragmentPagerAdapter) main.pager.getAdapter()).getItem(1);
        news = f.getListView();
        // Waits for exactly four news items, the count the store holds for this account, so that
        // every type open() looks for is present.
        TestServer.waitFor(() -> news.getAdapter() != null && items(news).size() == 4);
    }

    /** Clicks the news item of the type and opens what it starts, with its details shown. */
    private <T extends Activity> T open(String type, Class<T> screen, final int shown) throws Exception {
        // Clicks every item of the given type; if none matches, nothing starts, next is null and
        // the assertion below throws.
        for (Object o : items(news)) {
            if (((ListItemDoctorModel) o).type.equals(type)) {
                HealthDiscomfortActivityTest.click(news, o);
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        final T activity = Robolectric.buildActivity(screen, next).setup().get();
        // The screen's details arrive asynchronously, so the helper waits until the given TextView
        // is non-empty before the caller reads any field.
        TestServer.waitFor(() -> ((TextView) activity.findViewById(shown)).getText().length() > 0);
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void stayNewsOpenBedBillVisitAndReminder() throws Exception {
        openNews();
        // Pins the store's order: the first news item is the test-result notice.
        assertEquals("检验结果已出", ((ListItemDoctorModel) items(news).get(0)).name);

        // The news types map to screens as follows: 1 opens the bed, 8 the bill, 7 the follow-up
        // visit and 4 the doctor's reminder.
        DoctorBedActivity bed = open("1", DoctorBedActivity.class, R.id.doctor_bed_name);
        assertEquals("心血管内科", text(bed, R.id.doctor_bed_name));
        assertEquals("7", text(bed, R.id.doctor_bed_days));
        assertEquals("已预约", text(bed, R.id.doctor_bed_state));

        DoctorBillingActivity bill = open("8", DoctorBillingActivity.class, R.id.doctor_bill_name);
        assertEquals("血常规", text(bill, R.id.doctor_bill_name));
        assertEquals("86", text(bill, R.id.doctor_bill_fee));
        assertEquals("未缴费", text(bill, R.id.doctor_bill_state));

        DoctorReActivity visit = open("7", DoctorReActivity.class, R.id.doctor_re_dep);
        assertEquals("2026-12-28 上午", text(visit, R.id.doctor_re_stime));
        assertEquals("待就诊", text(visit, R.id.doctor_re_state));

        DoctorRemindActivity remind = open("4", DoctorRemindActivity.class, R.id.key);
        assertEquals("肝功能结果正常，请按时服药，两周后复查。", text(remind, R.id.key));
        // The fourth stay_news entry, the reminder just opened, still has is_read "0" after it was
        // viewed.
        assertEquals("0", server.store.getJSONArray("stay_news").getJSONObject(3).getString("is_read"));
    }

    @Test
    public void anotherAccountSeesNoneOfTheseStays() throws Exception {
        // Switches the session to a different account, built from only a login_name, after the
        // first account's session set in setUp.
        AppContext.session = server.login(new JSONObject().put("login_name", "13900000002"));
        main = Robolectric.buildActivity(HealthDoctorMainActivity.class).setup().get();
        // Builds the bed Intent by hand with the extras a news click would carry (class_type "1",
        // content_id 501), because this account's news list would not contain the item.
        Intent bed = new Intent(main, DoctorBedActivity.class).putExtra("class_type", "1").putExtra("content_id", 501L);
        Robolectric.buildActivity(DoctorBedActivity.class, bed).setup();
        // The server refuses the other account's stay, and the screen shows the server's message
        // as a toast.
        TestServer.waitFor(() -> "未找到该消息".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The my-doctors page (the two signed ones and the add cell: two rows): the row's grid cells. */
    private GridView cells(int row) throws Exception {
        // Page 0 is the my-doctors fragment; its list is reached through the fragment's view.
        final ListView doctors = ((HealthDoctorListFragment) ((FragmentPagerAdapter) main.pager.getAdapter()).getItem(0))
                .getView().findViewById(android.R.id.list);
        // Two list rows are expected: row 0 holds the signed doctors and row 1 the add cell.
        TestServer.waitFor(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, and the GridView inside it carries
        // the click listener the adapter set.
        return (GridView) doctors.getAdapter().getView(row, null, doctors).findViewById(R.id.gridView);
    }

    private static void clickCell(GridView grid, int position) {
        // Calls the listener directly with a null view, which works only while the listener does
        // not use its view argument.
        grid.getOnItemClickListener().onItemClick(grid, null, position, position);
    }

    /**
     * Scans the store's my_doctors linearly by id and returns null when there is no match, which
     * the apply test polls on.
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
    public void addsADoctorByInvitationCode() throws Exception {
        main = Robolectric.buildActivity(HealthDoctorMainActivity.class).setup().get();
        // Row 1, cell 0 is the add cell, which starts the add-doctor screen.
        clickCell(cells(1), 0);
        HealthDoctorAddMainActivity add = Robolectric.buildActivity(HealthDoctorAddMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.yqm).performClick();
        final HealthInvitationcodeGetActivity code = Robolectric.buildActivity(HealthInvitationcodeGetActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        ((EditText) code.findViewById(R.id.code_edit)).setText("XQ000");
        // XQ000 matches no doctor, so the server's invalid-code toast is expected.
        code.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) code.findViewById(R.id.code_edit)).setText(" XQ303 ");
        // The valid code XQ303 is entered with spaces around it; success shows that they are
        // dropped before the lookup.
        code.findViewById(R.id.submit).performClick();
        // peekNextStartedActivity looks without consuming, so getNextStartedActivity below still
        // returns the same Intent.
        TestServer.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        final HealthDoctorInvitationNewActivity doctor = Robolectric.buildActivity(HealthDoctorInvitationNewActivity.class,
                shadowOf(code).getNextStartedActivity()).setup().get();
        assertEquals("王志强", text(doctor, R.id.doctor_name));
        doctor.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> shadowOf(doctor).peekNextStartedActivity() != null);
        assertEquals(MyDoctorActivity.class.getName(), shadowOf(doctor).getNextStartedActivity().getComponent().getClassName());
        // Accepting the invitation adds doctor 303 to my_doctors with status "0".
        assertEquals("0", myDoctor(303).getString("status"));
    }

    @Test
    public void searchesADoctorAndAppliesWithAReason() throws Exception {
        main = Robolectric.buildActivity(HealthDoctorMainActivity.class).setup().get();
        clickCell(cells(1), 0);
        HealthDoctorAddMainActivity add = Robolectric.buildActivity(HealthDoctorAddMainActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The header's right button opens the doctor search.
        add.findViewById(R.id.header_right_small).performClick();
        HealthDoctorAddSearchActivity search = Robolectric.buildActivity(HealthDoctorAddSearchActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("呼吸");
        search.findViewById(R.id.search_button).performClick();
        final ListView found = search.findViewById(android.R.id.list);
        TestServer.waitFor(() -> found.getAdapter() != null && found.getCount() > 0);
        assertEquals("王志强", ((ListItemAddDoctorModel) found.getItemAtPosition(0)).name);
        // Each result row has its own add button; row 0's starts the apply screen for that doctor.
        found.getAdapter().getView(0, null, found).findViewById(R.id.add).performClick();
        Intent apply = shadowOf(search).getNextStartedActivity();
        // The barcode extra is the doctor's invitation code, the same XQ303 as in the invitation
        // test, so both ways reach doctor 303.
        assertEquals("XQ303", apply.getStringExtra("barcode"));
        HealthDoctorAddApplyActivity applying = Robolectric.buildActivity(HealthDoctorAddApplyActivity.class, apply).setup().get();
        ((EditText) applying.findViewById(R.id.content)).setText("咳嗽两周想咨询");
        applying.findViewById(R.id.submit).performClick();
        // Polls until the application has created the my_doctors entry, which carries the typed
        // reason.
        TestServer.waitFor(() -> myDoctor(303) != null);
        assertEquals("咳嗽两周想咨询", myDoctor(303).getString("reason"));
    }

    @Test
    public void talksWithASignedDoctor() throws Exception {
        main = Robolectric.buildActivity(HealthDoctorMainActivity.class).setup().get();
        // Row 0, cell 0 is the first signed doctor, whose id extra is 301.
        clickCell(cells(0), 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(301L, open.getLongExtra("id", 0));
        NewsInstantMessagingTalkActivity talk = Robolectric.buildActivity(NewsInstantMessagingTalkActivity.class, open).setup().get();
        final ListView thread = talk.findViewById(R.id.list_view);
        TestServer.waitFor(() -> thread.getAdapter() != null && thread.getCount() >= 2);
        // The count is taken after the initial thread has loaded, so before + 1 counts only the
        // sent message.
        int before = thread.getCount();
        ((EditText) talk.findViewById(R.id.talk_edit)).setText("血压今天130/85");
        talk.findViewById(R.id.talk_send).performClick();
        TestServer.waitFor(() -> thread.getCount() == before + 1);
        JSONArray messages = server.store.getJSONArray("group_messages");
        // The screen's send appends to the store, so the newest message is the last entry of the
        // array.
        assertEquals("血压今天130/85", messages.getJSONObject(messages.length() - 1).getString("content"));
    }

    @Test
    public void sendsAPickedPhotoToASignedDoctor() throws Exception {
        // Marks storage as mounted so that the screen's storage check lets the photo flow go on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Opens the talk screen directly with the same id 301 and a type and name, skipping the
        // my-doctors page.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsInstantMessagingTalkActivity.class)
                .putExtra("id", 301L).putExtra("type", "1").putExtra("name", "张建国");
        NewsInstantMessagingTalkActivity talk = Robolectric.buildActivity(NewsInstantMessagingTalkActivity.class, open).setup().get();
        final ListView thread = talk.findViewById(R.id.list_view);
        TestServer.waitFor(() -> thread.getAdapter() != null && thread.getCount() >= 2);
        int before = thread.getCount();

        // The host has no /sdcard: the crop's file goes to a temporary folder instead.
        Field imageUri = NewsInstantMessagingTalkActivity.class.getDeclaredField("imageUri");
        // The field is read by reflection, so setAccessible is needed to write it if it is not
        // public.
        imageUri.setAccessible(true);
        imageUri.set(talk, Uri.fromFile(new File(tmp.getRoot(), "temp.jpg")));
        // ImageIO writes a real 40x30 RGB PNG, so the screen can decode the picked file.
        File picked = tmp.newFile("picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        // add_tool shows the tool panel, and send_picture then starts the picker for a result.
        talk.findViewById(R.id.add_tool).performClick();
        talk.findViewById(R.id.send_picture).performClick();
        Intent pick = shadowOf(talk).getNextStartedActivityForResult().intent;
        // Answers the picker with RESULT_OK and the file's Uri, as a gallery would.
        shadowOf(talk).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestServer.waitFor(() -> thread.getCount() == before + 1);
        JSONArray messages = server.store.getJSONArray("group_messages");
        JSONObject stored = messages.getJSONObject(messages.length() - 1);
        // The stored message type for a photo is "2", and a non-zero file_size shows that the
        // image bytes reached the server.
        assertEquals("2", stored.getString("msg_type"));
        assertTrue(stored.getInt("file_size") > 0);
    }

    @Test
    public void sendsAHeldVoiceMessage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsInstantMessagingTalkActivity.class)
                .putExtra("id", 301L).putExtra("type", "1").putExtra("name", "张建国");
        NewsInstantMessagingTalkActivity talk = Robolectric.buildActivity(NewsInstantMessagingTalkActivity.class, open).setup().get();
        final ListView thread = talk.findViewById(R.id.list_view);
        TestServer.waitFor(() -> thread.getAdapter() != null && thread.getCount() >= 2);
        int before = thread.getCount();

        // add_video switches the input to the hold-to-talk button.
        talk.findViewById(R.id.add_video).performClick();
        View hold = talk.findViewById(R.id.talk_button);
        // ACTION_DOWN at event time 0 starts the recording; savePath and fileName are read
        // afterwards, once the press has set them.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The stand-in microphone records nothing: the clip the recorder would write.
        Field savePath = NewsInstantMessagingTalkActivity.class.getDeclaredField("savePath");
        Field fileName = NewsInstantMessagingTalkActivity.class.getDeclaredField("fileName");
        savePath.setAccessible(true);
        fileName.setAccessible(true);
        // Writes 8 bytes that begin with the AMR header at the recorder's path; the file_size of 8
        // asserted below is this length.
        Files.write(new File((String) savePath.get(talk), (String) fileName.get(talk)).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        // Held two seconds: the screen's clock ticks on the looper, the hold is measured in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Thread.sleep(1100);
        // ACTION_UP at event time 2100 matches the 2100 ms advanced on the looper.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 2100, MotionEvent.ACTION_UP, 10, 10, 0));
        TestServer.waitFor(() -> thread.getCount() == before + 1);
        JSONArray messages = server.store.getJSONArray("group_messages");
        JSONObject stored = messages.getJSONObject(messages.length() - 1);
        // The stored message type for voice is "3".
        assertEquals("3", stored.getString("msg_type"));
        assertEquals(8, stored.getInt("file_size"));
    }
}

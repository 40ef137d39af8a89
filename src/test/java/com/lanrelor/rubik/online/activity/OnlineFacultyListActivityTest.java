/*
 * Tests the online doctor consultation flow: faculties, the doctors in a faculty, a doctor's pager
 * with info and answered questions, asking with a photo, the my-records pages, replying, closing
 * and commenting, and input checks. setUp starts a TestServer, marks the app logged in with a
 * session for the store's first account, and prepares /sdcard as mounted storage for the photo
 * screens. Each screen is built from the intent the previous one recorded. Results are checked
 * both on screen and in the server's JSON store, whose seeded data gives the counts asserted (four
 * questions, five consults) and the question ids used.
 */
package com.lanrelor.rubik.online.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.model.MyRecordModel;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.lanrelor.rubik.online.model.OnlineQuestionListItemModel;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.lanrelor.rubik.user.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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

/**
 * Asking doctors online. No home menu entry calls HomeActivity.online(), so these tests open
 * OnlineFacultyListActivity with the intent online() would start (after login).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineFacultyListActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        // The login state in AppContext is static and shared. setUp sets it again for every test,
        // so a test that clears it does not affect the next.
        AppContext.isLogin = true;
        // The session comes from logging in the first seeded account, so questions and comments
        // created here belong to that account.
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        // The photo screens write the camera/crop file to the device's /sdcard.
        new File("/sdcard").mkdirs();
        // Paired with the directory above, so the photo screens see external storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Looks the list up under the given root and waits until its adapter has at least one row, so
     * it never returns an empty list.
     */
    private static ListView list(View root) throws Exception {
        final ListView list = root.findViewById(android.R.id.list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Renders the row through the adapter so it need not be laid out, then clicks it with the
     * position as its id.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Switches the pager, then polls adapter.getItem(position) until that fragment has a view, and
     * returns that view.
     */
    private static View page(Activity activity, int position) throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        final FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        TestServer.waitFor(() -> adapter.getItem(position).getView() != null);
        return adapter.getItem(position).getView();
    }

    /**
     * Searches the store's online_questions by id one entry at a time; returns null when no entry
     * has that id.
     */
    private static JSONObject question(HospitalServer server, long id) throws Exception {
        JSONArray all = server.store.getJSONArray("online_questions");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * With the login set in setUp, online() is expected to start the faculty list directly.
     */
    private OnlineFacultyListActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.online();
        return Robolectric.buildActivity(OnlineFacultyListActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
    }

    /**
     * Chains the faculty list, the doctor list and the doctor pager for the given rows, building
     * each from the intent the previous one recorded.
     */
    private DoctorItemPagerActivity doctor(int faculty, int row) throws Exception {
        OnlineFacultyListActivity faculties = open();
        tap(list(faculties.getWindow().getDecorView()), faculty);
        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class,
                shadowOf(faculties).getNextStartedActivity()).setup().get();
        tap(list(doctors.getWindow().getDecorView()), row);
        return Robolectric.buildActivity(DoctorItemPagerActivity.class, shadowOf(doctors).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void facultyThenDoctorsThenTheDoctorsQuestionsAndAnswers() throws Exception {
        OnlineFacultyListActivity faculties = open();
        ListView list = list(faculties.getWindow().getDecorView());
        assertEquals(4, list.getAdapter().getCount());
        tap(list, 0);
        Intent intent = shadowOf(faculties).getNextStartedActivity();
        // The first faculty row has id 1.
        assertEquals(1L, intent.getLongExtra("faculty_id", -1));

        DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
        ListView docs = list(doctors.getWindow().getDecorView());
        assertEquals(2, docs.getAdapter().getCount());
        assertEquals("王建国", ((OnlineDoctorListItemModel) docs.getAdapter().getItem(0)).name);
        tap(docs, 0);

        DoctorItemPagerActivity pager = Robolectric.buildActivity(DoctorItemPagerActivity.class,
                shadowOf(doctors).getNextStartedActivity()).setup().get();
        View info = page(pager, 0);
        // Doctor details load asynchronously. The test waits for the position text before reading
        // the comments list, whose second row is checked.
        TestServer.waitFor(() -> "主任医师".equals(((TextView) info.findViewById(R.id.position)).getText().toString()));
        ListView comments = info.findViewById(android.R.id.list);
        assertEquals("回答很详细，很有帮助。",
                ((TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.text2)).getText().toString());

        // Page 1 holds the doctor's questions; the patient name is expected masked with an
        // asterisk.
        ListView questions = list(page(pager, 1));
        OnlineQuestionListItemModel q = (OnlineQuestionListItemModel) questions.getAdapter().getItem(0);
        assertEquals("李*", q.patient_name);
        tap(questions, 0);
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                shadowOf(pager).getNextStartedActivity()).setup().get();
        ListView thread = list(detail.getWindow().getDecorView());
        assertEquals(2, thread.getAdapter().getCount());
        assertTrue(((OnlineQustionDetailModel) thread.getAdapter().getItem(1)).content.startsWith("建议先少盐饮食"));
        // Opened from a doctor's page, the question detail keeps its reply bar (ask_buttom) gone.
        assertEquals(View.GONE, detail.findViewById(R.id.ask_buttom).getVisibility());
    }

    @Test
    public void askWithAPhotoThenTheQuestionIsInMyRecords() throws Exception {
        DoctorItemPagerActivity pager = doctor(0, 1);
        pager.findViewById(R.id.submit).performClick();
        Intent intent = shadowOf(pager).getNextStartedActivity();
        // The doctor at row 1 of faculty 0 has id 2002.
        assertEquals(2002, intent.getIntExtra("doctor_id", 0));
        final QuestionSubmitActivity ask = Robolectric.buildActivity(QuestionSubmitActivity.class, intent).setup().get();

        ask.findViewById(R.id.photo_1).performClick();
        // Choosing a picture starts another activity. The test writes an 8x8 PNG to a temp file to
        // return as that activity's result.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_pic).performClick();
        File png = File.createTempFile("photo", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivers RESULT_OK with the file URI to the request the screen started, as if the picker
        // had returned.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The first slot's delete button appearing shows the photo was taken in.
        TestServer.waitFor(() -> ask.findViewById(R.id.delete_1).getVisibility() == View.VISIBLE);

        ((EditText) ask.findViewById(R.id.content)).setText("心慌、胸闷半个月，夜里加重，附上心电图。");
        ask.findViewById(R.id.submit).performClick();
        TestServer.waitFor(ask::isFinishing);
        assertEquals(MyRecordsPagerActivity.class.getName(),
                shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        // The new question gets id 5, after the four seeded ones. It is stored with status "00",
        // and its pic1 equals the path of the first uploaded image in online_images.
        JSONObject stored = question(server, 5);
        assertEquals(2002, stored.getLong("doctor_id"));
        assertEquals("00", stored.getString("status"));
        assertEquals(server.store.getJSONArray("online_images").getJSONObject(0).getString("path"),
                stored.getString("pic1"));
    }

    @Test
    public void myRecordsShowGoingToCommentAndDoneQuestions() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<MyRecordsPagerActivity> shown = Robolectric.buildActivity(MyRecordsPagerActivity.class).setup();
        MyRecordsPagerActivity records = shown.get();
        // Pages 0, 1 and 2 hold the in-progress, waiting-for-comment and finished records; the
        // finished record has status "2".
        ListView going = list(page(records, 0));
        assertEquals("王建国 | 最近爬楼梯时胸口发闷，休息几分钟能缓解，需要做什么检查？",
                ((TextView) going.getAdapter().getView(0, null, going).findViewById(R.id.content)).getText().toString());
        ListView toComment = list(page(records, 1));
        assertEquals("陈志强", ((MyRecordModel) toComment.getAdapter().getItem(0)).doctor_name);
        ListView done = list(page(records, 2));
        assertEquals("赵丽", ((MyRecordModel) done.getAdapter().getItem(0)).doctor_name);
        assertEquals("2", ((MyRecordModel) done.getAdapter().getItem(0)).status);
        // back to the screen and to its first page: each refresh's answer replaces the rows
        shown.pause().resume();
        page(records, 0);
        // A fixed 500 ms wait, since no state change marks the end of the refresh. Counts still at
        // 1 afterwards show that rows were replaced, not appended.
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, going.getAdapter().getCount());
        assertEquals(1, toComment.getAdapter().getCount());
    }

    @Test
    public void answersThenReplyCloseAndComment() throws Exception {
        MyRecordsPagerActivity records = Robolectric.buildActivity(MyRecordsPagerActivity.class).setup().get();
        // The first in-progress record opens QuestionDetailActivity, whose thread has the question
        // and one answer.
        tap(list(page(records, 0)), 0);
        final QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        final ListView thread = list(detail.getWindow().getDecorView());
        assertEquals(2, thread.getAdapter().getCount());
        assertTrue(((OnlineQustionDetailModel) thread.getAdapter().getItem(1)).content.startsWith("这种情况要警惕心绞痛"));

        ((EditText) detail.findViewById(R.id.ask_again_text)).setText("心电图正常，还要做平板试验吗？");
        detail.findViewById(R.id.submit_question).performClick();
        // The sent reply shows up as a third row once the server answers.
        TestServer.waitFor(() -> thread.getAdapter().getCount() == 3);
        // The header button closes the question after the dialog's positive button is pressed. The
        // stored status of question 4 then becomes "1".
        detail.findViewById(R.id.header_right_small).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals("1", question(server, 4).getString("status"));
        // handed over with its stored id and status, the closed question keeps its reply bar hidden
        RuntimeEnvironment.getApplication().getSharedPreferences("is_activi", 0).edit()
                .putInt("id", 4).putString("status", "1").commit();
        QuestionDetailActivity closed = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("param_id", 4).putExtra("status", "00")).setup().get();
        assertEquals(View.GONE, closed.findViewById(R.id.ask_buttom).getVisibility());

        // Built again so the to-comment page fetches after the close; question 4 is now its first
        // row.
        records = Robolectric.buildActivity(MyRecordsPagerActivity.class).setup().get();
        ListView toComment = list(page(records, 1));
        assertEquals(4, ((MyRecordModel) toComment.getAdapter().getItem(0)).id);
        // The give_point button inside the row view starts QuestionCommentActivity for that
        // record.
        toComment.getAdapter().getView(0, null, toComment).findViewById(R.id.give_point).performClick();
        final QuestionCommentActivity comment = Robolectric.buildActivity(QuestionCommentActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        ((RatingBar) comment.findViewById(R.id.ratingBar1)).setRating(4);
        ((EditText) comment.findViewById(R.id.comment_text)).setText("解答及时，很放心。");
        comment.findViewById(R.id.submit).performClick();
        TestServer.waitFor(comment::isFinishing);
        JSONObject q = question(server, 4);
        // Commenting moves the status to "2" and stores the 4-star point. The new comment is the
        // last entry, tied to doctor 2001 and carrying the user's masked name.
        assertEquals("2", q.getString("status"));
        assertEquals(4, q.getInt("point"));
        JSONArray comments = server.store.getJSONArray("online_comments");
        JSONObject last = comments.getJSONObject(comments.length() - 1);
        assertEquals(2001, last.getLong("doctor_id"));
        assertEquals("张*", last.getString("user_name"));
    }

    @Test
    public void emptyTextsAreRefused() throws Exception {
        // Built directly with a doctor_id. Content of spaces only is refused on the device with a
        // toast, and no activity is started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionSubmitActivity.class).putExtra("doctor_id", 2002);
        QuestionSubmitActivity ask = Robolectric.buildActivity(QuestionSubmitActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.content)).setText("   ");
        ask.findViewById(R.id.submit).performClick();
        assertEquals(ask.getString(R.string.ask_online_content_null), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ask).getNextStartedActivity());

        // Sending an empty reply on an open question (status "01") gives its own toast.
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class,
                new Intent().putExtra("param_id", 4).putExtra("status", "01")).setup().get();
        detail.findViewById(R.id.submit_question).performClick();
        assertEquals(detail.getString(R.string.ask_online_temp57), ShadowToast.getTextOfLatestToast());

        // A comment with no text is refused the same way.
        QuestionCommentActivity comment = Robolectric.buildActivity(QuestionCommentActivity.class,
                new Intent().putExtra("param_id", 3)).setup().get();
        comment.findViewById(R.id.submit).performClick();
        assertEquals(comment.getString(R.string.ask_online_comment_null), ShadowToast.getTextOfLatestToast());
        // The store still holds its seeded counts and question 3's status, so none of the refused
        // inputs reached the server.
        assertEquals(4, server.store.getJSONArray("online_questions").length());
        assertEquals(5, server.store.getJSONArray("online_consults").length());
        assertEquals("1", question(server, 3).getString("status"));
    }

    @Test
    public void aSecondQuestionToTheSameDoctorIsRefused() throws Exception {
        // Doctor 2001 already has this account's question in progress, so the server refuses. The
        // screen stays open and the question count stays at 4.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionSubmitActivity.class).putExtra("doctor_id", 2001);
        final QuestionSubmitActivity ask = Robolectric.buildActivity(QuestionSubmitActivity.class, intent).setup().get();
        ((EditText) ask.findViewById(R.id.content)).setText("胸闷又加重了。");
        ask.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> "您还有问题进行中或该医生已离线".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ask.isFinishing());
        assertEquals(4, server.store.getJSONArray("online_questions").length());
    }

    @Test
    public void askingWithoutLoginOpensLoginFirst() throws Exception {
        DoctorItemPagerActivity pager = doctor(0, 0);
        // Cleared after the pager is built, so only the submit tap sees the logged-out state; it
        // must start LoginActivity with from set to -1.
        AppContext.isLogin = false;
        pager.findViewById(R.id.submit).performClick();
        Intent login = shadowOf(pager).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(-1, login.getIntExtra("from", 0));
    }

    @Test
    public void theLawInfoNamesTheHospitalAndTheApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionSubmitActivity.class).putExtra("doctor_id", 2002);
        QuestionSubmitActivity ask = Robolectric.buildActivity(QuestionSubmitActivity.class, intent).setup().get();
        ask.findViewById(R.id.about_law).performClick();
        LawInfoActivity law = Robolectric.buildActivity(LawInfoActivity.class, shadowOf(ask).getNextStartedActivity())
                .setup().get();
        // The expected text embeds the app label read from the application info, so it matches
        // whatever label the build uses.
        String app = law.getString(law.getApplicationInfo().labelRes);
        assertEquals("一、在线问诊由示例诊疗中心的医生通过" + app + "为您提供咨询意见。",
                ((TextView) law.findViewById(R.id.law_1)).getText().toString());
    }
}

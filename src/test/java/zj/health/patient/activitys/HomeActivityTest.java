/*
 * Drives HomeActivity under Robolectric against a HospitalServer that is started before each test
 * and stopped after it. start() builds the activity and blocks until the carousel pager has an
 * adapter, which is the sign that the server's carousel answer has been applied; every test begins
 * there. The tests cover the server carousel and the built-in fallback, menu navigation with login
 * gating, card picking through an activity result, the two-press exit, and automatic login from
 * saved credentials. Login state is set by writing the static AppContext.isLogin and
 * AppContext.session directly.
 */
package zj.health.patient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.doctor.DepartmentListActivity;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.lanrelor.xinqiao.patient.R;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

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
     * Without this wait, the pager's getAdapter() could still be null when a test reads it, and
     * its assertions would throw.
     */
    private HomeActivity start() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.waitFor(() -> ((ViewPager) home.findViewById(R.id.pager)).getAdapter() != null);
        return home;
    }

    @Test
    public void carouselShowsTheServersList() throws Exception {
        ViewPager pager = start().findViewById(R.id.pager);
        // Two pages come from the server's stored carousel, and page 0's title is the first stored
        // item's title.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("新桥医院门诊楼启用", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void emptyServerListShowsTheBuiltInList() throws Exception {
        // The store is emptied before start(), because the carousel request goes out while the
        // activity is being created. An empty answer makes the screen fall back to its built-in
        // list of 3 pages.
        server.store.put("carousel", new JSONArray());
        ViewPager pager = start().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void menuEntriesOpenTheirScreensAndLoginFirstWhenGated() throws Exception {
        HomeActivity home = start();
        ShadowActivity shadow = shadowOf(home);
        // Here nobody is logged in, yet menu_item9 opens DepartmentListActivity directly.
        // menu_item1 below is diverted to login instead.
        home.findViewById(R.id.menu_item9).performClick();
        assertEquals(DepartmentListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.menu_item1).performClick();
        Intent login = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of 0 tells a missing extra apart from the expected "from" value of 1.
        assertEquals(1, login.getIntExtra("from", 0));
    }

    @Test
    public void cardGatedEntryPicksACardThenGoesOn() throws Exception {
        HomeActivity home = start();
        AppContext.isLogin = true;
        // The session is taken from the server's login of the first stored account, so the card
        // list that follows belongs to that account.
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        home.findViewById(R.id.menu_item1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        // 700 is the request code the home screen uses for the card picker; receiveResult below is
        // matched by the same intent.
        assertEquals(700, picker.requestCode);
        final TreateCardManagerActivity cards = Robolectric.buildActivity(TreateCardManagerActivity.class, picker.intent).setup().get();
        final ListView list = cards.findViewById(com.lanrelor.rubik.user.R.id.treat_card_list);
        // The account has exactly one card, so the wait ends once the list shows that single row.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(cards.isFinishing());
        // The two activities were built separately, so the picker's result code and intent are
        // passed back to home by hand.
        shadowOf(home).receiveResult(picker.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals(RegisterNoteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Picking the card stores its patient id, 1001, under "Treated"/"patient_id" before home
        // goes on to RegisterNoteActivity.
        assertEquals("1001", SharedSaveUtils.getStringInfo(home, "Treated", "patient_id"));
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        HomeActivity home = start();
        // The first back press only shows the exit tip toast. The second press comes straight
        // after it and finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        assertEquals(home.getString(com.lanrelor.resource.R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void savedNameAndPasswordLogInOnStartAndTheIconShowsIt() throws Exception {
        // The credentials are written before start(), so they are already present when the
        // activity is created. The password is stored through AesUtils.encryptValue.
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.set("user_name", "13800000001").set("auto_login", "1")
                .set("pass_word", AesUtils.encryptValue("13800000001", "123456"));
        HomeActivity home = start();
        // Auto login completes asynchronously, so the test waits for the flag rather than checking
        // it right after start().
        TestServer.waitFor(() -> AppContext.isLogin);
        assertFalse(AppContext.session.isEmpty());
        ImageButton icon = home.findViewById(R.id.home_login);
        // The icon is compared by the resource it was created from, which shows it was switched to
        // the logged-in selector.
        assertEquals(R.drawable.btn_user_logined_selector, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}

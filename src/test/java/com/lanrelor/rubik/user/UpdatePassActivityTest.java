/*
 * Drives the change-password flow end to end under Robolectric against a local HospitalServer.
 * Each test logs in the store's first account by putting its session into AppContext. It then
 * opens the password screen the way the user center does and submits three typed fields.
 * Assertions read the server's in-memory store directly, so a stored password is compared with
 * AesUtils.encryptPass of the expected text. The server is stopped after each test, and
 * TestServer.start reloads it from the data file for the next one.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** Change the password with the old one, from the user center. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePassActivityTest {

    private HospitalServer server;
    private JSONObject account;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        // The tests read this same object after a submit, so they rely on the server editing the
        // account record in place; its password is expected to be 123456.
        account = server.store.getJSONArray("accounts").getJSONObject(0);
        AppContext.isLogin = true;
        // TestServer.start has just cleared isLogin and session, so setting both here makes every
        // screen built afterwards act as signed in.
        AppContext.session = server.login(account);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private UpdatePassActivity change(String old, String pass, String again) {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        center.findViewById(R.id.user_change_pass).performClick();
        // The password screen is built from the intent the user center started on the click, so
        // the link is covered as well as the screen.
        UpdatePassActivity screen = Robolectric.buildActivity(UpdatePassActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.user_old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.user_new_pass)).setText(pass);
        ((EditText) screen.findViewById(R.id.user_config_pass)).setText(again);
        // Returns right after the click; a valid form has only sent its request, whose answer is
        // handled on the main looper and needs TestServer.waitFor.
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    @Test
    public void theNewPasswordIsStoredAndTheUserLogsInAgain() throws Exception {
        final UpdatePassActivity screen = change("123456", "654321", "654321");
        // The screen finishes only once the successful answer has been handled on the main looper.
        TestServer.waitFor(screen::isFinishing);
        assertEquals(AesUtils.encryptPass("654321"), account.getString("password"));
        assertEquals(screen.getString(R.string.user_change_pass_success), ShadowToast.getTextOfLatestToast());
        // A changed password also signs the user out.
        assertFalse(AppContext.isLogin);
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTwoDifferentOnesSendNothing() throws Exception {
        change("111111", "654321", "654321");
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal text is the server's own message shown as a toast, and the stored password
        // stays the encrypted 123456.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(AesUtils.encryptPass("123456"), account.getString("password"));
        UpdatePassActivity screen = change("123456", "654321", "654322");
        // Checked with no wait for the looper, so the mismatch is refused by the screen itself
        // before any answer could arrive.
        assertEquals(screen.getString(R.string.user_pass_not_same), ShadowToast.getTextOfLatestToast());
    }
}

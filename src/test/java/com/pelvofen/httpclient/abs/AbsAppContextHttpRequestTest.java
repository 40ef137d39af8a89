/*
 * Checks how answers to the app's HTTP requests are handed back, using the login and
 * treatment-card screens against a local HospitalServer. A right login is parsed into a session
 * and finishes the login screen. A refusal shows the server's own message as a toast. A request
 * sent with a session the server does not know starts the login screen again, carrying over the
 * caller's from extra and clearing the login state.
 */
package com.pelvofen.httpclient.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.TreateCardManagerActivity;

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

/**
 * A request's answer reaches its task: R 200 goes to parse and result, another code to the
 * Application's RequestFail with the server's message, and 401 to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsAppContextHttpRequestTest {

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
     * Fills and submits the login form; the answer comes later, so callers wait on the looper.
     */
    private LoginActivity login(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.user_pass)).setText(pass);
        login.findViewById(R.id.submit).performClick();
        return login;
    }

    @Test
    public void loginTaskGetsTheParsedSession() throws Exception {
        // The stored account's phone with its password 123456.
        final LoginActivity login = login("13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
        assertTrue(AppContext.isLogin);
        // A successful answer leaves a non-empty session in AppContext.
        assertFalse(AppContext.session.isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        login("13800000001", "654321");
        // The expected text is the server's message rather than an app string, so it must have
        // been passed through.
        TestServer.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.isLogin);
    }

    @Test
    public void anExpiredSessionOpensTheLogin() throws Exception {
        AppContext.isLogin = true;
        // The server does not know this session, so the card screen's request is refused.
        AppContext.session = "expired";
        final TreateCardManagerActivity cards = Robolectric.buildActivity(TreateCardManagerActivity.class,
                new Intent().putExtra("from", 1)).setup().get();
        // peek leaves the intent in place for getNextStartedActivity below.
        TestServer.waitFor(() -> shadowOf(cards).peekNextStartedActivity() != null);
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from", 0));
        // Being sent to the login also clears isLogin.
        assertFalse(AppContext.isLogin);
    }
}

/*
 * Robolectric tests of logging in and out through the user center. userCenter opens it from the
 * home screen's login icon. login goes from there to LoginActivity, types a phone number and
 * password, optionally clicks auto login, submits, and waits for the screen to finish as the sign
 * that login succeeded. The tests then check what AppConfig and SharedSaveUtils kept: the user
 * name, the password encrypted with the phone number as key, the flags and the token, or the
 * values reset after logout.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.utils.SharedSaveUtils;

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
import zj.health.patient.activitys.HomeActivity;

/** Log in from the user center with "auto login" kept, and log out there. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user center as the home screen's login icon opens it. */
    private UserCenterActivity userCenter() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_login).performClick();
        // The login icon starts the user center; that screen is built from the started Intent.
        return Robolectric.buildActivity(UserCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private LoginActivity login(boolean auto) throws Exception {
        UserCenterActivity center = userCenter();
        center.findViewById(R.id.user_center_login).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();
        // The user center's login entry must start LoginActivity itself.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("13800000001");
        ((EditText) login.findViewById(R.id.user_pass)).setText("123456");
        if (auto) {
            // Clicking auto login also leaves remember password checked, as the first test
            // asserts.
            login.findViewById(R.id.user_auto_login).performClick();
        }
        login.findViewById(R.id.submit).performClick();
        // The login screen finishes only after a successful reply, so the test waits for
        // isFinishing before reading any state.
        TestServer.waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void autoLoginKeepsNameAndPasswordForTheNextStart() throws Exception {
        LoginActivity login = login(true);
        assertTrue(((CheckBox) login.findViewById(R.id.user_rember_psw)).isChecked());
        assertTrue(AppContext.isLogin);
        AppConfig config = AppConfig.getInstance(login);
        assertEquals("1", config.get("auto_login"));
        assertEquals("13800000001", config.get("user_name"));
        // The password is kept AES-encrypted with the phone number as key, so decrypting it with
        // that number gives back the typed password.
        assertEquals("123456", AesUtils.decryptValue("13800000001", config.get("pass_word")));
        assertEquals("张三", config.getDecrypt("real_name"));
        // The token is kept under key T of the TOKEN preference file.
        assertEquals("tk-13800000001", SharedSaveUtils.getStringInfo(login, "TOKEN", "T"));
    }

    @Test
    public void withoutRememberNoPasswordIsKept() throws Exception {
        AppConfig config = AppConfig.getInstance(login(false));
        assertTrue(AppContext.isLogin);
        // Without auto login, both the remember and auto-login flags are "0" and the stored
        // password is empty.
        assertEquals("0", config.get("re_pass"));
        assertEquals("0", config.get("auto_login"));
        assertEquals("", config.get("pass_word"));
    }

    @Test
    public void aMalformedPhoneIsRefusedWithoutLoggingIn() throws Exception {
        UserCenterActivity center = userCenter();
        center.findViewById(R.id.user_center_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("1380000");
        ((EditText) login.findViewById(R.id.user_pass)).setText("123456");
        login.findViewById(R.id.submit).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.valid_phone), ShadowToast.getTextOfLatestToast());
        // After the refusal the login flag is still false and the screen stays open.
        assertFalse(AppContext.isLogin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void logOutFromTheUserCenter() throws Exception {
        // Sets up the state a kept login leaves behind: session, user name, auto login "1", an
        // encrypted real name and a saved patient id.
        AppContext.isLogin = true;
        AppContext.session = server.login(server.store.getJSONArray("accounts").getJSONObject(0));
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setUserName("13800000001");
        config.set("auto_login", "1").storeEncrypt("real_name", "张三");
        SharedSaveUtils.saveStringInfo(RuntimeEnvironment.getApplication(), "Treated", "patient_id", "1001");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("张三", ((TextView) center.findViewById(R.id.user_center_name)).getText().toString());
        // Logging out finishes the user center, clears the login flag, turns auto login off and
        // empties the saved patient id.
        center.findViewById(R.id.submit).performClick();
        assertTrue(center.isFinishing());
        assertFalse(AppContext.isLogin);
        assertEquals("0", config.get("auto_login"));
        assertEquals("", SharedSaveUtils.getStringInfo(center, "Treated", "patient_id"));
    }
}

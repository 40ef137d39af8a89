/*
 * Tests the "more" screen opened from the home screen, with its disclaimer link, feedback and
 * update check, against a TestServer. The disclaimer address is derived from the API URL stored in
 * the http_config preferences. Feedback is read back from the server's store. The update check
 * runs twice, with the server's stored version raised in between.
 */
package com.lanrelor.rubik.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.umed.rubik.more.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;
import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.activitys.WebClientActivity;

@RunWith(RobolectricTestRunner.class)
public class MoreMainActivityTest {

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
     * Taps home_more on a fresh HomeActivity and builds MoreMainActivity from the intent that tap
     * recorded.
     */
    private MoreMainActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.home_more).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MoreMainActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheVersionAndOpensTheDisclaimerBesideTheServerAddress() {
        MoreMainActivity more = openFromHome();
        assertEquals("当前版本：1.0", ((TextView) more.findViewById(R.id.more_version_name)).getText().toString());
        more.findViewById(R.id.more_service_role).performClick();
        Intent web = shadowOf(more).getNextStartedActivity();
        assertEquals(WebClientActivity.class.getName(), web.getComponent().getClassName());
        // The expected disclaimer URL is the stored API URL with "/api" replaced by
        // "/disclaimer/index.htm".
        String api = RuntimeEnvironment.getApplication().getSharedPreferences("http_config", 0).getString("url", null);
        assertEquals(api.replace("/api", "/disclaimer/index.htm"), web.getStringExtra("url"));
    }

    @Test
    public void feedbackNeedsTextAndIsStoredByTheServer() throws Exception {
        final FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_userinfo)).setText("13800000001");
        // With only the contact field filled, the submit button stays disabled; entering content
        // enables it.
        assertFalse(feedback.findViewById(R.id.feedback_submit).isEnabled());
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("挂号页面很好用");
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Sending is asynchronous, and the screen finishing marks success. startsWith allows extra
        // text stored after the typed content.
        TestServer.waitFor(feedback::isFinishing);
        JSONObject stored = server.store.getJSONArray("feedback").getJSONObject(0);
        assertTrue(stored.getString("content").startsWith("挂号页面很好用"));
        assertEquals("13800000001", stored.getString("contact_way"));
    }

    @Test
    public void updateCheckSaysNoneOrOffersTheNewerVersion() throws Exception {
        MoreMainActivity more = openFromHome();
        more.findViewById(R.id.more_update).performClick();
        TestServer.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the stored edition above the app's 1.0 makes the second check find a newer
        // version and show a dialog carrying the server's message.
        server.store.getJSONObject("version").put("edition", "1.1");
        more.findViewById(R.id.more_update).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals("修复已知问题", shadowOf(offer).getMessage().toString());
    }
}

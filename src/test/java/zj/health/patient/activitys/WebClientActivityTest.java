/*
 * Follows the satisfaction survey entry, menu_item11, from HomeActivity into WebClientActivity. It
 * checks the header title and the URL the WebView loaded. A server is started before and stopped
 * after the test. The login flag is set after the home screen is built and before the click. The
 * started intent is then used to build the web screen.
 */
package zj.health.patient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HospitalServer;
import zj.health.patient.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WebClientActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void satisfactionSurveyOpensWithItsTitleAndUrl() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppContext.isLogin = true;
        home.findViewById(com.lanrelor.xinqiao.patient.R.id.menu_item11).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        WebClientActivity web = Robolectric.buildActivity(WebClientActivity.class, intent).setup().get();
        assertEquals("满意度评价", ((TextView) web.findViewById(R.id.header_title)).getText().toString());
        // getLastLoadedUrl is read from the WebView's shadow, so no page is actually fetched.
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL loaded is exactly the intent's "url" extra. It carries the questionList.htm page
        // with a loginName query.
        assertEquals(intent.getStringExtra("url"), url);
        assertTrue(url.contains("questionList.htm?loginName="));
    }
}

/*
 * Checks the hospital introduction screen, which loads from the server on setup without extras and
 * shows the stored hospital's name, phone and description. Its navigation button then starts the
 * map screen with a HospitalLocationModel extra. When the server has no matching hospital, the
 * screen shows the server's message as a toast and hides its scroll content, and the navigation
 * button starts nothing.
 */
package com.lanrelor.rubik.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.location.model.HospitalLocationModel;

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

@RunWith(RobolectricTestRunner.class)
public class HospitalDetailActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(HospitalDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersDescriptionAndThenOpensTheMap() throws Exception {
        final HospitalDetailActivity detail = Robolectric.buildActivity(HospitalDetailActivity.class).setup().get();
        // The introduction loads asynchronously, so the test waits until the name is non-empty.
        TestServer.waitFor(() -> !text(detail, R.id.hospital_detail_name).isEmpty());
        assertEquals("新桥医院", text(detail, R.id.hospital_detail_name));
        assertEquals("023-68755000", text(detail, R.id.hospital_detail_phone));
        // Trimmed because only the text itself is compared, not any surrounding whitespace.
        assertEquals("新桥医院是一所集医疗、教学、科研于一体的三级甲等综合医院。", text(detail, R.id.hospital_detail_descrip).trim());
        detail.findViewById(R.id.hospital_detail_navigation).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(HospitalLocationActivity.class.getName(), map.getComponent().getClassName());
        // The model extra carries the shown hospital's name to the map screen.
        assertEquals("新桥医院", ((HospitalLocationModel) map.getParcelableExtra("model")).name);
    }

    @Test
    public void anUnknownHospitalShowsTheServersMessageAndTheMapStaysShut() throws Exception {
        // Changing the only stored hospital's id to 1 leaves the server without the hospital the
        // screen asks for.
        server.store.getJSONArray("hospitals").getJSONObject(0).put("hospital_id", 1);
        final HospitalDetailActivity detail = Robolectric.buildActivity(HospitalDetailActivity.class).setup().get();
        TestServer.waitFor(() -> "没有这家医院的介绍".equals(ShadowToast.getTextOfLatestToast()));
        // The introduction area is hidden, so no stale or empty details are shown.
        assertEquals(View.GONE, detail.findViewById(R.id.hospital_detail_scroll).getVisibility());
        detail.findViewById(R.id.hospital_detail_navigation).performClick();
        // A null result means the button started no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}

/*
 * Tests the map screens reached from the hospital guide: the route to the hospital by each way of
 * travel, and nearby places of a kind. setUp starts the server and sets the baidu.location system
 * properties that give the phone's position, and tearDown clears them again. Each screen is opened
 * through the guide screen from HospitalWebDetailActivityTest.openFromHome and one of its buttons,
 * then built from the started Intent. Map state is read from the MapView's overlays and from the
 * popup's textcache view.
 */
package com.lanrelor.rubik.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.lanrelor.rubik.location.model.HospitalLocationModel;

import org.json.JSONArray;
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
public class HospitalLocationActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        // the phone is about 500 m north of the hospital
        System.setProperty("baidu.location.latitude", "29.5345");
        System.setProperty("baidu.location.longitude", "106.46");
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so they are cleared to keep the position from
        // reaching later tests.
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
        server.stop();
    }

    private static <T extends android.app.Activity> T open(int button, Class<T> type) {
        // Each call builds a new guide screen, so every test starts from the same point.
        HospitalWebDetailActivity guide = HospitalWebDetailActivityTest.openFromHome();
        guide.findViewById(button).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static BaiduMap map(android.app.Activity a) {
        return ((MapView) a.findViewById(R.id.mapview)).getMap();
    }

    private static String popup(android.app.Activity a) {
        // The popup is a child of the map view, so its text is found inside the map view.
        return ((TextView) a.findViewById(R.id.mapview).findViewById(R.id.textcache)).getText().toString();
    }

    private static String route(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(R.id.route_tv)).getText().toString();
    }

    @Test
    public void mapMarksTheHospitalAndEachWayListsItsStepsFromThePhonesPosition() throws Exception {
        HospitalLocationActivity nav = open(R.id.hospital_detail_navigation, HospitalLocationActivity.class);
        // Idling runs the work posted during setup, so the marker and popup exist before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Marker hospital = (Marker) map(nav).getOverlays().get(0);
        assertEquals("新桥医院", hospital.getTitle());
        // The hospital is at latitude 29.53 and the phone at 29.5345; the difference of 0.0045
        // degrees is about 500 m, the distance in the step texts.
        assertEquals(29.53, hospital.getPosition().latitude, 1e-9);
        assertEquals(106.46, hospital.getPosition().longitude, 1e-9);
        assertEquals("新桥医院", popup(nav));

        final ListView list = nav.findViewById(android.R.id.list);
        int[] ways = {R.id.hospital_navigation_walk, R.id.hospital_navigation_driver, R.id.hospital_navigation_bus};
        // The bus way's middle step is a walk, as this short distance gives it.
        String[] steps = {"步行500米到达终点，约6分钟", "驾车500米到达终点，约1分钟", "步行500米到达终点，约6分钟"};
        for (int i = 0; i < ways.length; i++) {
            // Each way installs a new adapter, so waiting for a different adapter object shows
            // that the route has loaded.
            final android.widget.ListAdapter before = list.getAdapter();
            nav.findViewById(ways[i]).performClick();
            TestServer.waitFor(() -> list.getAdapter() != before);
            // Every route has three rows: the start, one step and the end.
            assertEquals(3, list.getAdapter().getCount());
            assertEquals("起点（我的位置）", route(list, 0));
            assertEquals(steps[i], route(list, 1));
            assertEquals("终点", route(list, 2));
            assertEquals(View.VISIBLE, nav.findViewById(R.id.lay_step).getVisibility());
        }
        // the next-step button shows the step at its start, the phone's position
        nav.findViewById(R.id.nex_step).performClick();
        // The next-step button shows step 1 in the popup and centres the map on the phone's
        // latitude 29.5345.
        assertEquals("步行500米到达终点，约6分钟", popup(nav));
        assertEquals(29.5345, map(nav).getCenter().latitude, 1e-9);
    }

    @Test
    public void nearbyPlacesOfAKindAreMarkedNearestFirstAndOpenTheirRoute() throws Exception {
        final HospitalperiheryActivity nearby = open(R.id.hospital_detail_navigation_perihery, HospitalperiheryActivity.class);
        assertEquals("新桥医院", popup(nearby));
        nearby.findViewById(R.id.hospital_perihery_bank).performClick();
        // Three overlays: the hospital marker plus the two banks.
        TestServer.waitFor(() -> map(nearby).getOverlays().size() == 3);
        assertEquals("中国银行新桥支行", ((Marker) map(nearby).getOverlays().get(1)).getTitle());
        ListView list = nearby.findViewById(android.R.id.list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("中国银行新桥支行", ((TextView) first.findViewById(R.id.hospital_perihery_name)).getText().toString());
        // The nearest bank, at 146 m, comes first in the list and is overlay 1 on the map.
        assertEquals("146米", ((TextView) first.findViewById(R.id.hospital_perihery_distance)).getText().toString());
        assertEquals("工商银行新桥分理处", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.hospital_perihery_name)).getText().toString());

        list.performItemClick(first, 0, 0);
        assertEquals("中国银行新桥支行", popup(nearby));
        ((View) nearby.findViewById(R.id.mapview).findViewById(R.id.textcache).getParent()).performClick();
        Intent route = shadowOf(nearby).getNextStartedActivity();
        HospitalLocationModel model = route.getParcelableExtra("model");
        assertEquals(HospitalLocationActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("中国银行新桥支行", model.name);
        // A nearby place is sent to the route screen with locationType 3.
        assertEquals(3, model.locationType);
        assertEquals(29.5308, model.latitude, 1e-9);
    }

    @Test
    public void aKindWithNoPlacesSaysSoAndAnotherKindWaitsForTheLoad() throws Exception {
        // An empty periphery array means no kind has any places.
        server.store.put("periphery", new JSONArray());
        final HospitalperiheryActivity nearby = open(R.id.hospital_detail_navigation_perihery, HospitalperiheryActivity.class);
        nearby.findViewById(R.id.hospital_perihery_station).performClick();
        // The hotel is clicked while the station kind is still loading, which shows the loading
        // toast.
        nearby.findViewById(R.id.hospital_perihery_hotel).performClick();
        assertEquals("正在加载…", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> nearby.findViewById(android.R.id.empty) != null
                && nearby.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无搜索结果", ((TextView) nearby.findViewById(android.R.id.empty)).getText().toString());
        // Only the hospital marker remains, and the list adapter is empty.
        assertEquals(1, map(nearby).getOverlays().size());
        assertTrue(((ListView) nearby.findViewById(android.R.id.list)).getAdapter().isEmpty());
    }
}

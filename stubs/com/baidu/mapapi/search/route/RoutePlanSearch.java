// Stand-in for Baidu's route search: every route is one straight step from the start to the end
// point. Its distance is the great-circle (haversine) distance between them, its duration that
// distance at walking (5 km/h) or driving (30 km/h) speed, both written into the step's text. A
// transit route is a single walking step. Results reach the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;
import java.util.Locale;

public class RoutePlanSearch {

    private static final double EARTH_RADIUS_M = 6371000;
    private static final double WALK_SPEED_MPS = 5000 / 3600.0;
    private static final double DRIVE_SPEED_MPS = 30000 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Baidu's search queries its online route service; this stub builds one straight step locally
     * and never sets an error on the result.
     */
    public void walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep(
                new RouteNode(option.from.location), new RouteNode(option.to.location),
                instructions("步行", option.from.location, option.to.location, WALK_SPEED_MPS));
        final WalkingRouteResult result = new WalkingRouteResult(Collections.singletonList(
                new WalkingRouteLine(Collections.singletonList(step))));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(
                new RouteNode(option.from.location), new RouteNode(option.to.location),
                instructions("驾车", option.from.location, option.to.location, DRIVE_SPEED_MPS));
        final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(
                new DrivingRouteLine(Collections.singletonList(step))));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    /**
     * The city is ignored and no bus or subway steps are made, unlike Baidu's transit search.
     */
    public void transitSearch(TransitRoutePlanOption option) {
        TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep(
                new RouteNode(option.from.location), new RouteNode(option.to.location),
                instructions("步行", option.from.location, option.to.location, WALK_SPEED_MPS),
                TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING, null);
        final TransitRouteResult result = new TransitRouteResult(Collections.singletonList(
                new TransitRouteLine(Collections.singletonList(step))));
        handler.post(new Runnable() {
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    /** For example "步行850米到达终点，约11分钟". */
    private static String instructions(String mode, LatLng from, LatLng to, double speed) {
        double metres = distance(from, to);
        long minutes = Math.max(1, Math.round(metres / speed / 60));
        String length = metres < 1000
                ? Math.round(metres) + "米"
                : String.format(Locale.US, "%.1f公里", metres / 1000);
        return mode + length + "到达终点，约" + minutes + "分钟";
    }

    /** Haversine distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }
}

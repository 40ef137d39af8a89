// Part of the overlay helper stand-in: draws a route as a start marker, one marker per step
// (at the step's entrance) and a terminal marker.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay<T extends RouteStep> extends OverlayManager {

    RouteLine<T> route;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<T> steps = route.getAllStep();
        List<OverlayOptions> list = new ArrayList<OverlayOptions>();
        list.add(new MarkerOptions().position(steps.get(0).getEntrace().getLocation())
                .icon(getStartMarker()));
        for (T step : steps) {
            list.add(new MarkerOptions().position(step.getEntrace().getLocation())
                    .title(step.getInstructions()));
        }
        list.add(new MarkerOptions().position(steps.get(steps.size() - 1).getExit().getLocation())
                .icon(getTerminalMarker()));
        return list;
    }

    /** A click on a step marker reports that step's index. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        int index = overlays.indexOf(marker) - 1;
        if (index >= 0 && index < route.getAllStep().size()) {
            return onRouteNodeClick(index);
        }
        return false;
    }

    /** Icon of the start marker; null for none. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the terminal marker; null for none. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    public boolean onRouteNodeClick(int index) {
        return false;
    }
}

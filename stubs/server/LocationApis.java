// Part of the hospital-server replacement: the APIs of the hospital guide (detail, floors and their departments) and of the places nearby.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers the hospital-guide APIs from the store's "floors", "periphery" and "hospitals" arrays,
 * passing every list through HospitalServer.page. F001001 and F001002 group rows with group() into
 * a LinkedHashMap, so groups keep the order their keys first appear in the store; an empty
 * faculty_name matches every row, because contains("") is true. F002001 keeps places of types 1 to
 * 4, adds each one's haversine distance from the given point, rounded to whole metres, and sorts
 * nearest first. Places are copied before distance is added, so the store is left unchanged.
 */
final class LocationApis {

    static void register(final HospitalServer server) {
        // The floors of one building (id), each with the departments on it.
        server.register("F001001", req -> {
            JSONArray all = server.store.getJSONArray("floors");
            Map<String, JSONArray> floors = new LinkedHashMap<String, JSONArray>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (row.getLong("build_id") == req.params.optLong("id")) {
                    group(floors, row.getString("floor")).put(new JSONObject().put("faculty_name", row.getString("faculty_name")));
                }
            }
            if (floors.isEmpty()) {
                throw new HospitalServer.Failure(400, "没有这栋楼的楼层信息");
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : floors.entrySet()) {
                list.put(new JSONObject().put("floor", e.getKey()).put("obj_arr", e.getValue()));
            }
            return HospitalServer.page(list, req);
        });
        // Departments whose name holds faculty_name, by building, with their floor and building id.
        server.register("F001002", req -> {
            JSONArray all = server.store.getJSONArray("floors");
            Map<String, JSONArray> builds = new LinkedHashMap<String, JSONArray>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (row.getString("faculty_name").contains(req.params.optString("faculty_name"))) {
                    group(builds, row.getString("build_name")).put(new JSONObject().put("floor", row.getString("floor"))
                            .put("faculty_name", row.getString("faculty_name")).put("build_id", row.getLong("build_id")));
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : builds.entrySet()) {
                list.put(new JSONObject().put("build_name", e.getKey()).put("obj_arr", e.getValue()));
            }
            return HospitalServer.page(list, req);
        });
        // Places of one kind (type 1 medicine store, 2 hotel, 3 bank, 4 station) around the given
        // point, nearest first, with their distance in metres.
        server.register("F002001", req -> {
            int type = req.params.optInt("type");
            if (type < 1 || type > 4) {
                throw new HospitalServer.Failure(400, "周边类型错误");
            }
            double lat = req.params.optDouble("latitude");
            double lng = req.params.optDouble("longitude");
            JSONArray all = server.store.getJSONArray("periphery");
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject place = all.getJSONObject(i);
                if (place.getInt("type") == type) {
                    found.add(new JSONObject(place.toString()).put("distance",
                            Math.round(metres(lat, lng, place.getDouble("latitude"), place.getDouble("longitude")))));
                }
            }
            Collections.sort(found, (a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
            return HospitalServer.page(new JSONArray(found), req);
        });
        // The hospital's own description.
        server.register("F003001", req -> {
            JSONArray all = server.store.getJSONArray("hospitals");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getLong("hospital_id") == req.params.optLong("hospital_id")) {
                    return HospitalServer.ok().put("hospital", all.getJSONObject(i));
                }
            }
            throw new HospitalServer.Failure(400, "没有这家医院的介绍");
        });
    }

    private static JSONArray group(Map<String, JSONArray> groups, String key) {
        if (!groups.containsKey(key)) {
            groups.put(key, new JSONArray());
        }
        return groups.get(key);
    }

    /** Great-circle (haversine) distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

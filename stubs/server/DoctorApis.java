// Part of the hospital-server replacement: departments and doctors, and the disease encyclopedia.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DoctorApis {

    static void register(final HospitalServer server) {
        // The hospital's departments of one clinic class ("ALL" or none: every department); key as in GH001001.
        server.register("G002001", req -> {
            String clinicClass = req.params.optString("clinic_class");
            JSONArray all = server.store.getJSONArray("departments");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject dept = all.getJSONObject(i);
                if (clinicClass.isEmpty() || "ALL".equals(clinicClass) || clinicClass.equals(dept.optString("clinic_class"))) {
                    list.put(new JSONObject(dept.toString()).put("key", RegistrationTodayApis.key(dept)));
                }
            }
            return HospitalServer.page(list, req);
        });
        // The doctors of one department.
        server.register("G002002", req -> {
            String deptId = req.params.optString("dept_id");
            JSONArray all = server.store.getJSONArray("doctors");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject doc = all.getJSONObject(i);
                if (doc.optString("dept_id").equals(deptId)) {
                    list.put(new JSONObject().put("doctor_name", doc.optString("name"))
                            .put("doctor_title", doc.optString("position"))
                            .put("specialty", doc.optString("especial_skill"))
                            .put("dept_code", doc.optString("dept_id"))
                            .put("dept_name", doc.optString("dept_name"))
                            .put("doctor_des", doc.optString("doctor_des"))
                            .put("doctor_picurl", doc.optString("photo")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Doctor search: the doctors whose name holds the keyword.
        server.register("Z003003", req -> {
            String keyword = req.params.optString("keyword");
            JSONArray all = server.store.getJSONArray("doctors");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject doc = all.getJSONObject(i);
                if (doc.optString("name").contains(keyword)) {
                    list.put(new JSONObject().put("id", doc.optLong("id")).put("name", doc.optString("name"))
                            .put("position", doc.optString("position"))
                            .put("especial_skill", doc.optString("especial_skill"))
                            .put("photo", doc.optString("photo")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // One doctor's details.
        server.register("Z003004", req -> {
            JSONObject doc = find(server.store.getJSONArray("doctors"), "id", req.params.optString("id"));
            if (doc == null) {
                throw new HospitalServer.Failure(500, "该医生不存在");
            }
            return HospitalServer.ok().put("doctor", doc);
        });
        // Disease departments: the first level (type 1) or those under department id (type 2).
        server.register("Z001001", req -> {
            long parent = req.params.optInt("type") == 1 ? 0 : req.params.optLong("id");
            JSONArray all = server.store.getJSONArray("disease_departs");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject d = all.getJSONObject(i);
                if (d.optLong("parent_id") == parent) {
                    list.put(new JSONObject().put("class_id", d.optString("class_id")).put("class_name", d.optString("class_name")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // The diseases seen in one department.
        server.register("Z001002", req -> {
            String deptId = req.params.optString("id");
            JSONArray all = server.store.getJSONArray("diseases");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject d = all.getJSONObject(i);
                if (find(d.getJSONArray("list"), "class_id", deptId) != null) {
                    list.put(new JSONObject().put("id", d.optLong("id")).put("name", d.optString("name")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Disease search: the diseases whose name holds the keyword.
        server.register("Z001003", req -> {
            String keyword = req.params.optString("keyword");
            JSONArray all = server.store.getJSONArray("diseases");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject d = all.getJSONObject(i);
                if (d.optString("name").contains(keyword)) {
                    list.put(new JSONObject().put("id", d.optLong("id")).put("name", d.optString("name")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // One disease with its sections and its departments ("list").
        server.register("Z001006", req -> {
            JSONObject d = find(server.store.getJSONArray("diseases"), "id", req.params.optString("id"));
            if (d == null) {
                throw new HospitalServer.Failure(500, "该疾病不存在");
            }
            return HospitalServer.ok().put("disease", d);
        });
    }

    /** The entry whose field, as text, equals value; null if none. */
    static JSONObject find(JSONArray all, String field, String value) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(field).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }
}

// Part of the hospital-server replacement: the health records of the body (parts and their
// symptoms, complaints with a photo, disease history), drug records, and the news of a stay (bed,
// bills, follow-up visits, doctors' reminders). Each account sees only its own records.
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecordsBodyApis {

    static void register(final HospitalServer server) {
        // The body parts a complaint may name.
        server.register("HT003007", req -> {
            req.account();
            return HospitalServer.page(server.store.getJSONArray("body_parts"), req);
        });
        // The symptoms of the body part of the id.
        server.register("HT003008", req -> {
            req.account();
            JSONArray all = server.store.getJSONArray("body_symptoms");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (s.getLong("part_id") == req.params.optLong("id")) {
                    list.put(new JSONObject().put("id", s.getLong("id")).put("name", s.getString("name")));
                }
            }
            return HospitalServer.page(list, req);
        });

        // Complaints: the account's list, newest first.
        server.register("HT003006", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : mine(server, "discomforts", req.account())) {
                JSONArray parts = d.getJSONArray("list");
                StringBuilder names = new StringBuilder();
                StringBuilder symptoms = new StringBuilder();
                for (int i = 0; i < parts.length(); i++) {
                    String sep = i > 0 ? "," : "";
                    names.append(sep).append(partName(server, parts.getJSONObject(i).getLong("id")));
                    symptoms.append(sep).append(parts.getJSONObject(i).getString("sympton"));
                }
                list.put(new JSONObject().put("id", d.getLong("id")).put("time", d.getString("time"))
                        .put("body_name", names.toString()).put("sympton", symptoms.toString())
                        .put("is_picture", d.getJSONArray("picture_list").length() > 0 ? "1" : "0"));
            }
            return HospitalServer.page(newestFirst(list), req);
        });
        // A new complaint: date, text, the symptoms per body part, an optional photo.
        server.register("HT003003", req -> {
            JSONObject account = req.account();
            JSONArray all = server.store.getJSONArray("discomforts");
            JSONObject d = new JSONObject().put("id", nextId(all)).put("login_name", account.getString("login_name"));
            all.put(complaint(server, req, d));
            return HospitalServer.ok().put("ret_info", "添加成功");
        });
        // One complaint of the account.
        server.register("HT003009", req -> {
            JSONObject d = find(server, "discomforts", req.account(), req.params.optLong("id"), "未找到该不适记录");
            JSONArray list = new JSONArray();
            JSONArray parts = d.getJSONArray("list");
            for (int i = 0; i < parts.length(); i++) {
                JSONObject p = parts.getJSONObject(i);
                list.put(new JSONObject().put("id", p.getLong("id")).put("body_name", partName(server, p.getLong("id")))
                        .put("sympton", p.getString("sympton")));
            }
            return HospitalServer.ok().put("time", d.getString("time")).put("detail", d.getString("detail"))
                    .put("list", list).put("picture_list", d.getJSONArray("picture_list"));
        });
        // Changes a complaint; a new photo replaces the old one, none keeps it.
        server.register("HT003021", req -> {
            complaint(server, req, find(server, "discomforts", req.account(), req.params.optLong("id"), "未找到该不适记录"));
            return HospitalServer.ok().put("ret_info", "修改成功");
        });
        server.register("HT003017", req -> {
            remove(server, "discomforts", req.account(), req.params.optLong("id"), "未找到该不适记录");
            return HospitalServer.ok().put("ret_info", "删除成功");
        });

        // Disease history (type 1 past illness, 2 operation, 3 allergy, as the add screen's choice).
        server.register("HT003004", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : mine(server, "disease_history", req.account())) {
                list.put(new JSONObject().put("id", d.getLong("id")).put("name", d.getString("name"))
                        .put("type", d.getString("type")).put("time", d.getString("time"))
                        .put("detail", d.getString("detail")));
            }
            return HospitalServer.page(newestFirst(list), req);
        });
        server.register("HT003001", req -> {
            JSONObject account = req.account();
            JSONArray all = server.store.getJSONArray("disease_history");
            all.put(disease(req, new JSONObject().put("id", nextId(all)).put("login_name", account.getString("login_name"))
                    .put("type", req.params.optString("type"))));
            return HospitalServer.ok().put("ret_info", "添加成功");
        });
        server.register("HT003019", req -> {
            disease(req, find(server, "disease_history", req.account(), req.params.optLong("id"), "未找到该疾病记录"));
            return HospitalServer.ok().put("ret_info", "修改成功");
        });
        server.register("HT003015", req -> {
            remove(server, "disease_history", req.account(), req.params.optLong("id"), "未找到该疾病记录");
            return HospitalServer.ok().put("ret_info", "删除成功");
        });

        // Drug records.
        server.register("HT003005", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : mine(server, "drug_records", req.account())) {
                JSONObject row = new JSONObject(d.toString());
                row.remove("login_name");
                list.put(row);
            }
            return HospitalServer.page(newestFirst(list), req);
        });
        server.register("HT003002", req -> {
            JSONObject account = req.account();
            JSONArray all = server.store.getJSONArray("drug_records");
            long id = nextId(all);
            all.put(drug(req, new JSONObject().put("id", id).put("login_name", account.getString("login_name"))));
            return HospitalServer.ok().put("id", id);
        });
        server.register("HT003020", req -> {
            drug(req, find(server, "drug_records", req.account(), req.params.optLong("id"), "未找到该用药记录"));
            return HospitalServer.ok().put("ret_info", "修改成功");
        });
        server.register("HT003016", req -> {
            remove(server, "drug_records", req.account(), req.params.optLong("id"), "未找到该用药记录");
            return HospitalServer.ok().put("ret_info", "删除成功");
        });

        // The news of the account's stays (type 4-6 doctor's reminder, 7 follow-up visit, 8 bill,
        // other bed), newest first, under "arr".
        server.register("HT001010", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject n : mine(server, "stay_news", req.account())) {
                JSONObject row = new JSONObject(n.toString());
                row.remove("login_name");
                list.put(row);
            }
            JSONObject page = HospitalServer.page(newestFirst(list), req);
            return page.put("arr", page.remove("list"));
        });
        // The details behind one news item; reading it marks the item read.
        server.register("api.operation.bed.detail.new", req ->
                HospitalServer.ok().put("obj", detail(server, req, "stay_beds")));
        server.register("api.check.record.detail.new", req ->
                HospitalServer.ok().put("obj", detail(server, req, "stay_bills")));
        server.register("api.operation.appiontment.detail.new", req ->
                HospitalServer.ok().put("obj", detail(server, req, "stay_visits")));
        server.register("HT001011", req -> {
            JSONObject r = detail(server, req, "doctor_reminds");
            return HospitalServer.ok().put("type", r.getString("type")).put("name", r.getString("name"))
                    .put("content", r.getString("content")).put("create_time", r.getString("create_time"));
        });
    }

    /** Fills a complaint from the request: a complaint needs a body part, a text or a photo. */
    private static JSONObject complaint(HospitalServer server, HospitalServer.Request req, JSONObject d) throws JSONException {
        JSONArray parts = req.params.optJSONArray("list");
        if (parts == null) {
            String text = req.params.optString("list");
            parts = text.startsWith("[") ? new JSONArray(text) : new JSONArray();
        }
        boolean photo = !req.files.isEmpty() && req.files.get(0).length > 0;
        String detail = req.params.optString("detail").trim();
        boolean kept = d.has("picture_list") && d.getJSONArray("picture_list").length() > 0;
        if (parts.length() == 0 && detail.isEmpty() && !photo && !kept) {
            throw new HospitalServer.Failure(600, "请选择不适部位或填写描述");
        }
        for (int i = 0; i < parts.length(); i++) {
            if (partName(server, parts.getJSONObject(i).optLong("id")).isEmpty()) {
                throw new HospitalServer.Failure(600, "不适部位有误");
            }
        }
        d.put("time", req.params.optString("time")).put("detail", detail).put("list", parts);
        if (photo) {
            d.put("picture_list", new JSONArray().put("http://images.hospital.example/discomfort/" + d.getLong("id") + ".jpg"))
                    .put("picture_size", req.files.get(0).length);
        } else if (!d.has("picture_list")) {
            d.put("picture_list", new JSONArray());
        }
        return d;
    }

    private static JSONObject disease(HospitalServer.Request req, JSONObject d) throws JSONException {
        if (req.params.optString("name").trim().isEmpty()) {
            throw new HospitalServer.Failure(600, "请填写名称");
        }
        return d.put("name", req.params.optString("name").trim()).put("time", req.params.optString("time"))
                .put("detail", req.params.optString("detail"));
    }

    private static JSONObject drug(HospitalServer.Request req, JSONObject d) throws JSONException {
        if (req.params.optString("drug_name").trim().isEmpty()) {
            throw new HospitalServer.Failure(600, "请填写药品名称");
        }
        for (String key : new String[] {"start_time", "stop_time", "drug_name", "drug_dose", "drug_way", "unit", "frequency"}) {
            d.put(key, req.params.optString(key).trim());
        }
        return d;
    }

    /** The stay record behind a news item (by content_id) of the account; marks the item read. */
    private static JSONObject detail(HospitalServer server, HospitalServer.Request req, String key) throws JSONException {
        JSONObject account = req.account();
        long contentId = req.params.optLong("content_id");
        for (JSONObject n : mine(server, "stay_news", account)) {
            if (n.getLong("content_id") == contentId) {
                n.put("is_read", "0");
            }
        }
        JSONObject r = find(server, key, account, contentId, "未找到该消息");
        JSONObject obj = new JSONObject(r.toString());
        obj.remove("login_name");
        obj.remove("id");
        return obj;
    }

    private static String partName(HospitalServer server, long id) throws JSONException {
        JSONArray parts = server.store.getJSONArray("body_parts");
        for (int i = 0; i < parts.length(); i++) {
            if (parts.getJSONObject(i).getLong("id") == id) {
                return parts.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private static java.util.List<JSONObject> mine(HospitalServer server, String key, JSONObject account) throws JSONException {
        JSONArray all = server.store.getJSONArray(key);
        java.util.List<JSONObject> list = new java.util.ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("login_name").equals(account.getString("login_name"))) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static JSONObject find(HospitalServer server, String key, JSONObject account, long id, String missing) throws JSONException {
        for (JSONObject row : mine(server, key, account)) {
            if (row.getLong("id") == id) {
                return row;
            }
        }
        throw new HospitalServer.Failure(600, missing);
    }

    private static void remove(HospitalServer server, String key, JSONObject account, long id, String missing) throws JSONException {
        JSONObject row = find(server, key, account, id, missing);
        JSONArray all = server.store.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.get(i) == row) {
                all.remove(i);
                return;
            }
        }
    }

    /** The rows in reverse order of adding, so the newest comes first. */
    private static JSONArray newestFirst(JSONArray list) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = list.length() - 1; i >= 0; i--) {
            out.put(list.get(i));
        }
        return out;
    }

    private static long nextId(JSONArray all) throws JSONException {
        long id = 1;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).getLong("id") + 1);
        }
        return id;
    }
}

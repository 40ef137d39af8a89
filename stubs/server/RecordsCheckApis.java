// Part of the hospital-server replacement: the APIs of the health records' check records (each
// user's records of check items, with item values and a photo) and of the hospital reports the
// user saved into the records (and the report order they can be added to).
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RecordsCheckApis {

    private static final String[] GROUPS = {"check_list", "video_report", "other"};

    static void register(final HospitalServer server) {
        // The check items a record can be added for, in their three groups.
        server.register("HT003010", req -> {
            JSONObject answer = HospitalServer.ok();
            for (String group : GROUPS) {
                answer.put(group, new JSONArray());
            }
            JSONArray items = server.store.getJSONArray("check_items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                answer.getJSONArray(item.getString("group")).put(new JSONObject().put("id", item.getLong("id"))
                        .put("name", item.getString("name")).put("type", item.getString("type")));
            }
            return answer;
        });
        // The fields of one check item (type 1 a value with its units, type 2 negative/positive).
        server.register("HT003011", req -> {
            item(server, req.params.optLong("id"));
            JSONArray list = new JSONArray();
            for (JSONObject f : fields(server, req.params.optLong("id"))) {
                JSONObject copy = new JSONObject(f.toString());
                copy.remove("item_id");
                list.put(copy);
            }
            return HospitalServer.ok().put("list", list);
        });
        // The account's check records, newest check first, paged.
        server.register("HT003013", req -> {
            List<JSONObject> mine = records(server, req.account().getString("login_name"));
            Collections.sort(mine, (a, b) -> b.optString("check_time").compareTo(a.optString("check_time")));
            JSONArray list = new JSONArray();
            for (JSONObject r : mine) {
                list.put(new JSONObject().put("id", r.getLong("id")).put("name", r.getString("name"))
                        .put("type", r.getString("type")).put("check_time", r.getString("check_time"))
                        .put("is_update", "1").put("is_picture", r.getJSONArray("pictures").length() > 0 ? "1" : "0"));
            }
            return HospitalServer.page(list, req);
        });
        // Adds a record of check item id: a text (content) or the item's field values (list), and a photo.
        server.register("HT003012", req -> {
            JSONObject account = req.account();
            JSONObject item = item(server, req.params.optLong("id"));
            JSONArray records = server.store.getJSONArray("check_records");
            long id = 0;
            for (int i = 0; i < records.length(); i++) {
                id = Math.max(id, records.getJSONObject(i).getLong("id"));
            }
            JSONObject record = new JSONObject().put("id", id + 1).put("login_name", account.getString("login_name"))
                    .put("item_id", item.getLong("id")).put("name", item.getString("name"))
                    .put("type", item.getString("type")).put("pictures", new JSONArray());
            fill(server, req, record);
            records.put(record);
            return HospitalServer.ok().put("ret_info", "添加成功");
        });
        // One record of the account: its text, photos and all fields of its item (is_show 1 where filled).
        server.register("HT003014", req -> {
            JSONObject r = record(server, req);
            JSONArray list = new JSONArray();
            for (JSONObject f : fields(server, r.getLong("item_id"))) {
                JSONObject value = null;
                JSONArray values = r.getJSONArray("values");
                for (int i = 0; i < values.length(); i++) {
                    if (values.getJSONObject(i).getLong("id") == f.getLong("id")) {
                        value = values.getJSONObject(i);
                    }
                }
                String unit = "";
                JSONArray units = f.getJSONArray("listModel");
                for (int i = 0; value != null && i < units.length(); i++) {
                    if (i == 0 || units.getJSONObject(i).getLong("id") == value.optLong("unit_id")) {
                        unit = units.getJSONObject(i).getString("name");
                    }
                }
                list.put(new JSONObject().put("id", f.getLong("id")).put("name", f.getString("name"))
                        .put("value", value == null ? "" : value.getString("value")).put("unit", unit)
                        .put("is_show", value == null ? "0" : "1").put("type", f.getString("type")));
            }
            return HospitalServer.ok().put("id", r.getLong("item_id")).put("content", r.getString("content"))
                    .put("picture_list", r.getJSONArray("pictures")).put("list", list);
        });
        // Deletes one record of the account.
        server.register("HT003018", req -> {
            JSONObject r = record(server, req);
            JSONArray records = server.store.getJSONArray("check_records");
            for (int i = 0; i < records.length(); i++) {
                if (records.getJSONObject(i) == r) {
                    records.remove(i);
                    break;
                }
            }
            return HospitalServer.ok().put("ret_info", "删除成功");
        });
        // Changes record record_id of the account: date, text or field values, and the photo if one is sent.
        server.register("HT003022", req -> {
            JSONObject r = record(server, req);
            fill(server, req, r);
            return HospitalServer.ok().put("ret_info", "修改成功");
        });
        // The hospital reports the account saved into the records, newest first, paged (in "arr").
        server.register("api.save.report.record.list", req -> {
            String owner = req.account().getString("login_name");
            List<JSONObject> mine = new ArrayList<JSONObject>();
            JSONArray all = server.store.getJSONArray("saved_reports");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("login_name").equals(owner)) {
                    mine.add(all.getJSONObject(i));
                }
            }
            Collections.sort(mine, (a, b) -> b.optString("entry_time").compareTo(a.optString("entry_time")));
            JSONArray list = new JSONArray();
            for (JSONObject r : mine) {
                list.put(new JSONObject().put("id", r.getLong("id")).put("test_name", r.getString("test_name"))
                        .put("report_type", r.getString("report_type")).put("entry_time", r.getString("entry_time"))
                        .put("is_read", r.getString("is_read")));
            }
            JSONObject page = HospitalServer.page(list, req);
            return page.put("arr", page.remove("list"));
        });
        // One saved report of the account: assay header and rows, or the examination report.
        server.register("api.save.report.record.detail", req -> {
            String owner = req.account().getString("login_name");
            JSONArray all = server.store.getJSONArray("saved_reports");
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                if (r.getLong("id") == req.params.optLong("id") && r.getString("login_name").equals(owner)) {
                    JSONObject assay = r.optJSONObject("assayreport");
                    JSONObject exam = r.optJSONObject("examreport");
                    JSONArray rows = r.optJSONArray("assayreportdetail");
                    return HospitalServer.ok().put("assayreport", assay == null ? new JSONObject() : assay)
                            .put("examreport", exam == null ? new JSONObject() : exam)
                            .put("assayreportdetail", rows == null ? new JSONArray() : rows);
                }
            }
            throw new HospitalServer.Failure(610, "报告不存在");
        });
        // Adds a report (by its number) to the account's report order, once.
        server.register("api.report.add.ordercar", req -> {
            String owner = req.account().getString("login_name");
            String no = req.params.optString("report_no");
            if (no.isEmpty()) {
                throw new HospitalServer.Failure(611, "报告单号不能为空");
            }
            if (!server.store.has("report_ordercar")) {
                server.store.put("report_ordercar", new JSONArray());
            }
            JSONArray car = server.store.getJSONArray("report_ordercar");
            for (int i = 0; i < car.length(); i++) {
                JSONObject o = car.getJSONObject(i);
                if (o.getString("login_name").equals(owner) && o.getString("report_no").equals(no)) {
                    throw new HospitalServer.Failure(612, "该报告已在订单中");
                }
            }
            car.put(new JSONObject().put("login_name", owner).put("report_no", no)
                    .put("report_type", req.params.optString("report_type"))
                    .put("test_name", req.params.optString("test_name")));
            return HospitalServer.ok().put("ret_info", "已加入报告订单");
        });
    }

    private static JSONObject item(HospitalServer server, long id) throws JSONException {
        JSONArray items = server.store.getJSONArray("check_items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("id") == id) {
                return items.getJSONObject(i);
            }
        }
        throw new HospitalServer.Failure(610, "检查项目不存在");
    }

    private static List<JSONObject> fields(HospitalServer server, long itemId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = server.store.getJSONArray("check_item_fields");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("item_id") == itemId) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    private static List<JSONObject> records(HospitalServer server, String owner) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = server.store.getJSONArray("check_records");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("login_name").equals(owner)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    /** The account's record named by record_id (a change) or id (detail, delete). */
    private static JSONObject record(HospitalServer server, HospitalServer.Request req) throws JSONException {
        long id = req.params.has("record_id") ? req.params.optLong("record_id") : req.params.optLong("id");
        for (JSONObject r : records(server, req.account().getString("login_name"))) {
            if (r.getLong("id") == id) {
                return r;
            }
        }
        throw new HospitalServer.Failure(610, "检查记录不存在");
    }

    /**
     * Sets the record's date and what was filled in: the list's field values, else the text; a
     * sent photo replaces the record's photo. A date after today or nothing filled is refused.
     */
    private static void fill(HospitalServer server, HospitalServer.Request req, JSONObject record) throws JSONException {
        String date = req.params.optString("date");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        if (date.isEmpty() || date.compareTo(today) > 0) {
            throw new HospitalServer.Failure(613, "检查时间不能晚于今天");
        }
        JSONArray list = req.params.optJSONArray("list");
        String content = req.params.optString("content");
        boolean photo = !req.files.isEmpty() && req.files.get(0).length > 0;
        if ((list == null || list.length() == 0) && content.isEmpty() && !photo) {
            throw new HospitalServer.Failure(614, "请填写检查结果或上传图片");
        }
        JSONArray values = new JSONArray();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject v = list.getJSONObject(i);
            values.put(new JSONObject().put("id", v.getLong("id")).put("value", v.getString("value"))
                    .put("unit_id", v.optLong("unit_id")));
        }
        record.put("check_time", date).put("content", content).put("values", values);
        if (photo) {
            record.put("pictures", new JSONArray().put("http://images.hospital.example/check/" + record.getLong("id") + ".jpg"))
                    .put("picture_size", req.files.get(0).length);
        }
    }
}

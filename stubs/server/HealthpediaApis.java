// Part of the hospital-server replacement: the health encyclopedia's APIs (first aid, vaccines, assay items).
package server;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HealthpediaApis {

    static void register(final HospitalServer server) {
        // First-aid lists: type 1 the classes, type 2 the entries of class id.
        server.register("Z005001", req -> {
            int type = req.params.optInt("type");
            if (type == 1) {
                return HospitalServer.page(server.store.getJSONArray("firstaid_classes"), req);
            }
            if (type != 2) {
                throw new HospitalServer.Failure(400, "列表类型不正确");
            }
            JSONArray all = server.store.getJSONArray("firstaid_entries");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject e = all.getJSONObject(i);
                if (e.getLong("class_id") == req.params.optLong("id")) {
                    list.put(row(e));
                }
            }
            return HospitalServer.page(list, req);
        });
        // One first-aid entry: its name and HTML content.
        server.register("Z005002", req -> {
            JSONObject e = byId(server.store.getJSONArray("firstaid_entries"), req.params.optLong("id"), "没有这条急救知识");
            return HospitalServer.ok().put("firstaid", new JSONObject()
                    .put("name", e.getString("name")).put("content", e.getString("content")));
        });
        // First-aid entries whose name or text holds the keyword.
        server.register("Z005003", req -> {
            String keyword = req.params.optString("keyword").trim();
            JSONArray all = server.store.getJSONArray("firstaid_entries");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject e = all.getJSONObject(i);
                String text = e.getString("content").replaceAll("<[^>]*>", "");
                if (e.getString("name").contains(keyword) || text.contains(keyword)) {
                    list.put(row(e));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Vaccine schedule of a child born on year-month-day: every dose due within scope months
        // before or after today (216, 18 years, gives the whole schedule), a dose being due its
        // vaccine's age in months after the birth date.
        server.register("Z001007", req -> {
            LocalDate birth;
            try {
                birth = LocalDate.of(req.params.optInt("year"), req.params.optInt("month"), req.params.optInt("day"));
            } catch (DateTimeException e) {
                throw new HospitalServer.Failure(400, "出生日期不正确");
            }
            LocalDate today = LocalDate.now();
            if (birth.isAfter(today)) {
                throw new HospitalServer.Failure(400, "出生日期不能晚于今天");
            }
            LocalDate start = today.minusMonths(req.params.optLong("scope"));
            LocalDate end = today.plusMonths(req.params.optLong("scope"));
            JSONArray all = server.store.getJSONArray("vaccines");
            List<JSONObject> doses = new ArrayList<JSONObject>();
            for (int i = 0; i < all.length(); i++) {
                JSONObject v = all.getJSONObject(i);
                JSONArray ages = v.getJSONArray("ages");
                for (int k = 0; k < ages.length(); k++) {
                    LocalDate due = birth.plusMonths(ages.getInt(k));
                    if (!due.isBefore(start) && !due.isAfter(end)) {
                        String name = ages.length() > 1 ? v.getString("name") + " 第" + (k + 1) + "剂" : v.getString("name");
                        doses.add(new JSONObject().put("id", v.getLong("id")).put("name", name)
                                .put("inoculation_time", due.toString()));
                    }
                }
            }
            // Earliest first (yyyy-MM-dd sorts as text).
            doses.sort((a, b) -> a.optString("inoculation_time").compareTo(b.optString("inoculation_time")));
            return HospitalServer.page(new JSONArray(doses), req);
        });
        // Vaccines whose name, short name or disease holds the keyword, with the ages they're given at.
        server.register("Z001008", req -> {
            String keyword = req.params.optString("keyword").trim().toLowerCase();
            JSONArray all = server.store.getJSONArray("vaccines");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject v = all.getJSONObject(i);
                if (v.getString("name").contains(keyword) || v.getString("prophylaxis_disease").contains(keyword)
                        || v.getString("bacterin_alphabet").toLowerCase().contains(keyword)) {
                    list.put(new JSONObject().put("id", v.getLong("id")).put("name", v.getString("name"))
                            .put("inoculation_time", ages(v.getJSONArray("ages"))));
                }
            }
            return HospitalServer.page(list, req);
        });
        // One vaccine's details.
        server.register("Z001009", req -> {
            JSONObject v = new JSONObject(byId(server.store.getJSONArray("vaccines"), req.params.optLong("id"), "没有这种疫苗").toString());
            v.remove("ages");
            return HospitalServer.ok().put("bacterin", v);
        });
        // One assay item: what it measures, its reference range and what its value means.
        server.register("Z006005", req -> HospitalServer.ok().put("fullcheck",
                byId(server.store.getJSONArray("fullcheck_items"), req.params.optLong("id"), "没有这个化验项目")));
    }

    private static JSONObject row(JSONObject e) throws JSONException {
        return new JSONObject().put("id", e.getLong("id")).put("name", e.getString("name"));
    }

    private static JSONObject byId(JSONArray all, long id, String missing) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new HospitalServer.Failure(400, missing);
    }

    /** Ages in months as people say them: 出生时, 8月龄, 2周岁. */
    private static String ages(JSONArray ages) throws JSONException {
        StringBuilder s = new StringBuilder();
        for (int k = 0; k < ages.length(); k++) {
            int m = ages.getInt(k);
            s.append(k > 0 ? "、" : "").append(m == 0 ? "出生时" : m % 12 == 0 ? m / 12 + "周岁" : m + "月龄");
        }
        return s.toString();
    }
}

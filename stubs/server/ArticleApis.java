// Part of the hospital-server replacement: the APIs of articles (by category, week articles,
// medicine news) and medicines (by class, common medicines, instructions).
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ArticleApis {

    private static final String[] ROW = {"id", "title", "date", "description", "small_photo"};

    static void register(final HospitalServer server) {
        // Week articles of a class (ids below 10), newest first as stored.
        server.register("Z002001", req -> HospitalServer.page(rows(server, "week_articles", req), req));
        // Articles of a class.
        server.register("Z002004", req -> HospitalServer.page(rows(server, "articles", req), req));
        // Medicine news of a class.
        server.register("Z002005", req -> HospitalServer.page(rows(server, "medicine_news", req), req));
        // A week article's body with its related week articles.
        server.register("Z002002", req -> {
            JSONObject a = find(server, "week_articles", req.params.optLong("id"), "文章不存在");
            JSONArray related = a.optJSONArray("related");
            JSONArray list = new JSONArray();
            for (int i = 0; related != null && i < related.length(); i++) {
                list.put(row(find(server, "week_articles", related.getLong(i), "文章不存在")));
            }
            return HospitalServer.ok().put("article", body(a).put("list", list));
        });
        // A related week article's body.
        server.register("Z002003", req ->
                HospitalServer.ok().put("article", body(find(server, "week_articles", req.params.optLong("id"), "文章不存在"))));
        // An article's body.
        server.register("Z002006", req ->
                HospitalServer.ok().put("article", body(find(server, "articles", req.params.optLong("id"), "文章不存在"))));
        // A medicine news item's body.
        server.register("Z002007", req ->
                HospitalServer.ok().put("article", body(find(server, "medicine_news", req.params.optLong("id"), "文章不存在"))));
        // Medicine classes: class_id 0 the top classes; else the subclasses (flag 1) and medicines
        // (flag 0) of class_id, which must belong to the top class relation_id.
        server.register("Z004001", req -> {
            long classId = req.params.optLong("class_id");
            JSONArray classes = server.store.getJSONArray("medicine_classes");
            if (classId != 0) {
                JSONObject c = find(server, "medicine_classes", classId, "分类不存在");
                if (c.optLong("relation_id") != req.params.optLong("relation_id")) {
                    throw new HospitalServer.Failure(500, "分类不存在");
                }
            }
            JSONArray list = new JSONArray();
            for (int i = 0; i < classes.length(); i++) {
                JSONObject c = classes.getJSONObject(i);
                if (c.optLong("parent_id") == classId) {
                    list.put(new JSONObject().put("id", c.getLong("id")).put("name", c.getString("name"))
                            .put("relation_id", c.getLong("relation_id")).put("flag", 1));
                }
            }
            JSONArray medicines = server.store.getJSONArray("medicines");
            for (int i = 0; classId != 0 && i < medicines.length(); i++) {
                JSONObject m = medicines.getJSONObject(i);
                if (m.optLong("class_id") == classId) {
                    list.put(new JSONObject().put("id", m.getLong("id")).put("name", m.getString("name"))
                            .put("relation_id", req.params.optLong("relation_id")).put("flag", 0));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Common medicines: class_id 0 their classes; else the medicines of that class.
        server.register("Z004002", req -> {
            long classId = req.params.optLong("class_id");
            if (classId == 0) {
                return HospitalServer.page(names(server.store.getJSONArray("medicine_top_classes"), null, 0), req);
            }
            find(server, "medicine_top_classes", classId, "分类不存在");
            return HospitalServer.page(names(server.store.getJSONArray("medicines"), "top_class_id", classId), req);
        });
        // A medicine's instructions.
        server.register("Z004003", req -> {
            JSONObject m = find(server, "medicines", req.params.optLong("id"), "暂无该药品的说明书");
            JSONObject medicine = new JSONObject();
            for (String key : new String[] {"name", "component", "indication", "usage", "adverse", "taboo", "notice"}) {
                medicine.put(key, m.optString(key));
            }
            return HospitalServer.ok().put("medicine", medicine);
        });
    }

    /** The list rows of the items of key whose class_id is the request's. */
    private static JSONArray rows(HospitalServer server, String key, HospitalServer.Request req) throws JSONException {
        JSONArray all = server.store.getJSONArray(key);
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong("class_id") == req.params.optLong("class_id")) {
                list.put(row(all.getJSONObject(i)));
            }
        }
        return list;
    }

    private static JSONObject row(JSONObject item) throws JSONException {
        JSONObject row = new JSONObject();
        for (String k : ROW) {
            row.put(k, item.opt(k) == null ? "" : item.opt(k));
        }
        return row;
    }

    private static JSONObject body(JSONObject item) throws JSONException {
        return new JSONObject().put("big_photo", item.optString("big_photo")).put("content", item.optString("content"));
    }

    /** The id and name of the items (of field == value, when field is given). */
    private static JSONArray names(JSONArray all, String field, long value) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (field == null || item.optLong(field) == value) {
                list.put(new JSONObject().put("id", item.getLong("id")).put("name", item.getString("name")));
            }
        }
        return list;
    }

    /** The item of key with the id; an unknown id is refused with the message. */
    private static JSONObject find(HospitalServer server, String key, long id, String missing) throws JSONException {
        JSONArray all = server.store.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        throw new HospitalServer.Failure(500, missing);
    }
}

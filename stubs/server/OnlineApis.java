// Part of the hospital-server replacement: asking doctors online. The faculties that answer online
// (online_faculties), their doctors (online_doctors, asked by user_id), the questions patients ask
// (online_questions, with up to three photos), each question's thread of answers and replies
// (online_consults), the comments patients leave on doctors (online_comments) and the uploaded
// photos (online_images).
// A question's status: 00 waiting for an answer, 01 answered, 1 closed and waiting for a comment,
// 2 commented, 3 closed by the doctor, 4 sent back.
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves the online-consult APIs by reading and changing the store's arrays in place;
 * HospitalServer's synchronized answer runs one handler at a time. A question's status moves from
 * "00" (created by HT002006) to "1" (HT002009) and then to "2" with a score (HT002010, which
 * accepts only "1"). going(), which is true for "00" or "01", allows additions through HT002008
 * and limits each account to one going question per doctor. owned() compares the question's
 * login_name with the session's account, and a request with no session fails with 401. Backward
 * loops list entries in reverse store order, so the newest appended entries come first.
 */
final class OnlineApis {

    private static final String IMAGE_URL = "http://images.hospital.example/online/";

    static void register(final HospitalServer server) {
        // The faculties of the hospital named by hospital_id.
        server.register("HT002001", req -> {
            JSONArray all = server.store.getJSONArray("online_faculties");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject f = all.getJSONObject(i);
                if (f.getLong("hospital_id") == req.params.optLong("hospital_id")) {
                    list.put(new JSONObject().put("id", f.getLong("id")).put("name", f.getString("name")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // The doctors of one faculty (faculty_id).
        server.register("HT002002", req -> {
            JSONArray all = server.store.getJSONArray("online_doctors");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject d = all.getJSONObject(i);
                if (d.getLong("faculty_id") == req.params.optLong("faculty_id")) {
                    list.put(d);
                }
            }
            return HospitalServer.page(list, req);
        });
        // One doctor (id = the doctor's user_id) with the comments patients left, newest first.
        server.register("HT002003", req -> {
            JSONObject doctor = doctor(server, req.params.optLong("id"));
            if (doctor == null) {
                throw new HospitalServer.Failure(600, "医生不存在");
            }
            JSONArray all = server.store.getJSONArray("online_comments");
            JSONArray comments = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject c = all.getJSONObject(i);
                if (c.getLong("doctor_id") == doctor.getLong("user_id")) {
                    comments.put(c);
                }
            }
            return HospitalServer.ok().put("doctor", doctor).put("comments", comments);
        });
        // A doctor's closed questions (id = the doctor's user_id), newest first, the asker's name
        // masked.
        server.register("HT002004", req -> {
            JSONArray all = server.store.getJSONArray("online_questions");
            JSONArray list = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject q = all.getJSONObject(i);
                if (q.getLong("doctor_id") == req.params.optLong("id") && !going(q)) {
                    list.put(new JSONObject().put("id", q.getLong("id")).put("question", q.getString("question"))
                            .put("patient_name", mask(q.getString("patient_name")))
                            .put("create_time", q.getString("create_time")).put("score", q.optDouble("point", 0)));
                }
            }
            return HospitalServer.page(list, req);
        });
        // One question (id) and its thread, oldest first. A question still going is shown only to
        // its asker, and reading it marks it read.
        server.register("HT002005", req -> {
            JSONObject q = question(server, req.params.optLong("id"));
            if (q == null) {
                throw new HospitalServer.Failure(600, "提问不存在");
            }
            if (going(q)) {
                owned(req, q);
                q.put("is_read", "0");
            }
            JSONObject data = new JSONObject().put("id", q.getLong("id")).put("question", q.getString("question"))
                    .put("create_time", q.getString("create_time"));
            for (String pic : new String[] {"pic1", "pic2", "pic3"}) {
                if (q.has(pic)) {
                    data.put(pic, q.getString(pic));
                }
            }
            JSONArray all = server.store.getJSONArray("online_consults");
            JSONArray consult = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.getJSONObject(i);
                if (c.getLong("question_id") == q.getLong("id")) {
                    consult.put(new JSONObject().put("id", c.getLong("id")).put("fid", q.getLong("id"))
                            .put("create_time", c.getString("create_time")).put("is_ask", c.getString("is_ask"))
                            .put("type", c.getString("type")).put("content", c.optString("content"))
                            .put("file_address", c.optString("file_address")));
                }
            }
            return HospitalServer.ok().put("data", data).put("consult", consult).put("T", 1);
        });
        // Asks a doctor (doctor_id = user_id) a question with the uploaded photos in list. One
        // question at a time per doctor: another one still going is refused with 603.
        server.register("HT002006", req -> {
            JSONObject account = req.account();
            JSONObject doctor = doctor(server, req.params.optLong("doctor_id"));
            if (doctor == null) {
                throw new HospitalServer.Failure(600, "医生不存在");
            }
            String text = req.params.optString("question").trim();
            if (text.isEmpty()) {
                throw new HospitalServer.Failure(600, "请填写问题描述");
            }
            JSONArray questions = server.store.getJSONArray("online_questions");
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                if (q.getLong("doctor_id") == doctor.getLong("user_id") && going(q)
                        && q.getString("login_name").equals(account.getString("login_name"))) {
                    throw new HospitalServer.Failure(603, "您还有问题进行中");
                }
            }
            long id = nextId(questions);
            JSONObject q = new JSONObject().put("id", id).put("login_name", account.getString("login_name"))
                    .put("patient_name", account.optString("name")).put("doctor_id", doctor.getLong("user_id"))
                    .put("question", text).put("create_time", now()).put("status", "00")
                    .put("point", 0).put("is_read", "0");
            JSONArray files = req.params.optJSONArray("list");
            for (int i = 0; files != null && i < files.length() && i < 3; i++) {
                q.put("pic" + (i + 1), files.getJSONObject(i).getString("file_address"));
            }
            questions.put(q);
            return HospitalServer.ok().put("ret_info", "提问成功，请等待医生回复").put("id", id);
        });
        // The account's questions by type: 0 all, 1 going, 2 waiting for a comment, 3 done.
        server.register("HT002007", req -> {
            JSONObject account = req.account();
            String type = req.params.optString("type", "0");
            JSONArray all = server.store.getJSONArray("online_questions");
            JSONArray list = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject q = all.getJSONObject(i);
                String status = q.getString("status");
                boolean match = "0".equals(type) || ("1".equals(type) && going(q))
                        || ("2".equals(type) && "1".equals(status))
                        || ("3".equals(type) && !going(q) && !"1".equals(status));
                if (match && q.getString("login_name").equals(account.getString("login_name"))) {
                    JSONObject doctor = doctor(server, q.getLong("doctor_id"));
                    list.put(new JSONObject().put("id", q.getLong("id")).put("create_time", q.getString("create_time"))
                            .put("doctor_name", doctor.getString("name")).put("content", q.getString("question"))
                            .put("status", status).put("point", q.optDouble("point", 0))
                            .put("is_read", q.getString("is_read")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // The asker adds to a going question (id): text (type 00, content) or one photo (type 01,
        // the uploaded file).
        server.register("HT002008", req -> {
            JSONObject q = question(server, req.params.optLong("id"));
            if (q == null) {
                throw new HospitalServer.Failure(600, "提问不存在");
            }
            owned(req, q);
            if (!going(q)) {
                throw new HospitalServer.Failure(600, "提问已结束");
            }
            JSONArray consults = server.store.getJSONArray("online_consults");
            long id = nextId(consults);
            JSONObject c = new JSONObject().put("id", id).put("question_id", q.getLong("id")).put("is_ask", "2")
                    .put("create_time", now());
            String url = "";
            if ("01".equals(req.params.optString("type"))) {
                if (req.files.isEmpty() || req.files.get(0).length == 0) {
                    throw new HospitalServer.Failure(600, "图片上传失败");
                }
                url = IMAGE_URL + "reply_" + id + ".jpg";
                c.put("type", "01").put("file_address", url).put("content", "");
            } else if (req.params.optString("content").trim().isEmpty()) {
                throw new HospitalServer.Failure(600, "请输入回复内容");
            } else {
                c.put("type", "00").put("content", req.params.optString("content")).put("file_address", "");
            }
            consults.put(c);
            return HospitalServer.ok().put("real_address", url);
        });
        // The asker closes a going question (id); it then waits for a comment.
        server.register("HT002009", req -> {
            JSONObject q = question(server, req.params.optLong("id"));
            if (q == null) {
                throw new HospitalServer.Failure(600, "提问不存在");
            }
            owned(req, q);
            if (!going(q)) {
                throw new HospitalServer.Failure(600, "提问已结束");
            }
            q.put("status", "1");
            return HospitalServer.ok();
        });
        // The asker comments a closed question (target_id) with a score of 1 to 5; the comment
        // shows on the doctor's page.
        server.register("HT002010", req -> {
            JSONObject account = req.account();
            JSONObject q = question(server, req.params.optLong("target_id"));
            if (q == null) {
                throw new HospitalServer.Failure(600, "提问不存在");
            }
            owned(req, q);
            if (!"1".equals(q.getString("status"))) {
                throw new HospitalServer.Failure(600, "该提问不能评价");
            }
            String content = req.params.optString("content").trim();
            int score = (int) Math.round(req.params.optDouble("score", 0));
            if (content.isEmpty() || score < 1 || score > 5) {
                throw new HospitalServer.Failure(600, "请填写评价内容并打分");
            }
            q.put("status", "2").put("point", score);
            JSONArray comments = server.store.getJSONArray("online_comments");
            comments.put(new JSONObject().put("id", nextId(comments)).put("doctor_id", q.getLong("doctor_id"))
                    .put("question_id", q.getLong("id")).put("user_name", mask(account.optString("name")))
                    .put("content", content).put("date", now().substring(0, 10)).put("score", String.valueOf(score))
                    .put("question", q.getString("question")));
            return HospitalServer.ok().put("ret_info", "评价成功");
        });
        // Uploads one photo for a question; answers the address it is kept at.
        server.register("HT002011", req -> {
            JSONObject account = req.account();
            if (req.files.isEmpty() || req.files.get(0).length == 0) {
                throw new HospitalServer.Failure(600, "图片上传失败");
            }
            if (!server.store.has("online_images")) {
                server.store.put("online_images", new JSONArray());
            }
            JSONArray images = server.store.getJSONArray("online_images");
            String url = IMAGE_URL + (images.length() + 1) + ".jpg";
            images.put(new JSONObject().put("path", url).put("login_name", account.getString("login_name"))
                    .put("size", req.files.get(0).length));
            return HospitalServer.ok().put("file_count", 1).put("file_failed", 0).put("path", url)
                    .put("real_path", url).put("list", new JSONArray().put(new JSONObject().put("index", 0).put("path", url)));
        });
    }

    /** Waiting for an answer or answered, not yet closed. */
    private static boolean going(JSONObject q) throws JSONException {
        return "00".equals(q.getString("status")) || "01".equals(q.getString("status"));
    }

    /** Ends the request unless the session's account asked the question. */
    private static void owned(HospitalServer.Request req, JSONObject q) throws JSONException {
        if (!q.getString("login_name").equals(req.account().getString("login_name"))) {
            throw new HospitalServer.Failure(600, "无权查看该提问");
        }
    }

    private static JSONObject doctor(HospitalServer server, long userId) throws JSONException {
        JSONArray all = server.store.getJSONArray("online_doctors");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("user_id") == userId) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject question(HospitalServer server, long id) throws JSONException {
        JSONArray all = server.store.getJSONArray("online_questions");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A name as others see it: the family name and a star. */
    private static String mask(String name) {
        return name.isEmpty() ? "匿名" : name.substring(0, 1) + "*";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * The next id is the largest stored id plus one, or 1 when the array is empty; for ids 3 and 7
     * it gives 8. Gaps in the ids are never reused.
     */
    private static long nextId(JSONArray all) throws JSONException {
        long id = 1;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).getLong("id") + 1);
        }
        return id;
    }
}

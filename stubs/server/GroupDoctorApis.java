// Part of the hospital-server replacement: signed doctors. The hospital's doctors and teams that
// patients may sign (group_doctors, one id space), each account's signed doctors and applications
// (my_doctors), and the message threads between a patient and a doctor or team (group_messages).
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupDoctorApis {

    /** The client key of the signed-doctor screens: their list also holds the menu rows. */
    private static final String GROUP_CLIENT = "ZW5sNWVWOWhibVJ5YjJsaw==";

    static void register(final HospitalServer server) {
        // An invitation code (the code on a doctor's or team's card): the doctor or team it names;
        // with a reason it is also an application to sign them.
        server.register("HT001001", req -> {
            JSONObject account = req.account();
            JSONObject doctor = find(server, "barcode", req.params.optString("invitation_code").trim());
            if (doctor == null) {
                throw new HospitalServer.Failure(600, "邀请码无效");
            }
            String reason = req.params.optString("reason");
            JSONObject mine = reason.isEmpty() ? mine(server, account, doctor.getLong("id"))
                    : apply(server, account, doctor, reason);
            return HospitalServer.ok().put("id", doctor.getLong("id")).put("type", doctor.getString("type"))
                    .put("name", doctor.getString("name")).put("url", doctor.optString("url"))
                    .put("department", doctor.optString("department")).put("position", doctor.optString("position"))
                    .put("invitation_code", doctor.getString("barcode"))
                    .put("status", mine == null ? "" : mine.getString("status"))
                    .put("target_id", mine == null ? 0 : mine.getLong("target_id"));
        });
        // An application to sign the doctor or team of the id; it waits for their agreement.
        server.register("HT001002", req -> {
            JSONObject account = req.account();
            JSONObject doctor = find(server, "id", req.params.optString("id"));
            if (doctor == null) {
                throw new HospitalServer.Failure(600, "未找到该医生或团队");
            }
            apply(server, account, doctor, "");
            return HospitalServer.ok().put("ret_info", "申请已发送，请等待医生同意");
        });
        // Sends a message in the thread with a signed doctor or team: text (msg_type 1), or one
        // uploaded photo (msg_type 2) or voice (msg_type 3).
        server.register("HT001004", req -> {
            JSONObject account = req.account();
            JSONObject mine = mine(server, account, req.params.optLong("id"));
            if (mine == null || !"1".equals(mine.getString("status"))) {
                throw new HospitalServer.Failure(600, "医生同意后才能咨询");
            }
            String msgType = req.params.optString("msg_type");
            JSONArray messages = server.store.getJSONArray("group_messages");
            long id = nextId(messages);
            JSONObject message = new JSONObject().put("id", id).put("login_name", account.getString("login_name"))
                    .put("target_id", mine.getLong("id")).put("from_patient", "1")
                    .put("sender_name", account.optString("name")).put("sender_photo", "")
                    .put("msg_type", msgType);
            boolean file = "2".equals(msgType) || "3".equals(msgType);
            if (file) {
                if (req.files.isEmpty() || req.files.get(0).length == 0) {
                    throw new HospitalServer.Failure(600, "文件上传失败");
                }
                message.put("content", "http://images.hospital.example/talk/" + id + ("2".equals(msgType) ? ".jpg" : ".amr"))
                        .put("file_size", req.files.get(0).length);
            } else if (req.params.optString("content").trim().isEmpty()) {
                throw new HospitalServer.Failure(600, "请输入咨询内容");
            } else {
                message.put("content", req.params.optString("content"));
            }
            long now = System.currentTimeMillis();
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(now));
            message.put("date", date).put("time", now);
            messages.put(message);
            String url = file ? message.getString("content") : "";
            return HospitalServer.ok().put("id", id).put("fid", mine.getLong("id"))
                    .put("create_time", date).put("time", date).put("is_ask", "2")
                    .put("type", "2".equals(msgType) ? "01" : "3".equals(msgType) ? "05" : "00").put("content", message.getString("content"))
                    .put("file_address", url).put("file_path", url);
        });
        // The thread with a doctor (id) or a team (team_id), oldest first; reading it marks the
        // doctor's news as read.
        HospitalServer.Api thread = req -> {
            JSONObject account = req.account();
            long target = req.params.has("team_id") ? req.params.optLong("team_id") : req.params.optLong("id");
            JSONObject mine = mine(server, account, target);
            if (mine == null) {
                throw new HospitalServer.Failure(600, "未签约该医生");
            }
            mine.put("is_read", "0");
            JSONArray all = server.store.getJSONArray("group_messages");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (m.getLong("target_id") == target && m.getString("login_name").equals(account.getString("login_name"))) {
                    list.put(new JSONObject().put("sender_id", "1".equals(m.getString("from_patient")) ? account.getLong("id") : target)
                            .put("sender_name", m.getString("sender_name")).put("sender_photo", m.optString("sender_photo"))
                            .put("content", m.getString("content")).put("content_id", m.getLong("id"))
                            .put("msg_type", m.getString("msg_type")).put("date", m.getString("date"))
                            .put("time", m.getLong("time")).put("is_me", m.getString("from_patient"))
                            .put("voice_time", "").put("enable", "1"));
                }
            }
            return HospitalServer.page(list, req);
        };
        server.register("HT001005", thread);
        server.register("HT001008", thread);
        // The account's signed doctors and teams and its applications; the signed-doctor client
        // gets its menu rows first.
        server.register("HT001006", req -> {
            String owner = req.account().getString("login_name");
            JSONArray list = new JSONArray();
            if (GROUP_CLIENT.equals(req.params.optString("K"))) {
                JSONArray menu = server.store.getJSONArray("group_doctor_menu");
                for (int i = 0; i < menu.length(); i++) {
                    list.put(menu.get(i));
                }
            }
            JSONArray all = server.store.getJSONArray("my_doctors");
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (row.getString("login_name").equals(owner)) {
                    list.put(new JSONObject().put("id", row.getLong("id")).put("name", row.getString("name"))
                            .put("url", row.optString("url")).put("type", row.getString("type"))
                            .put("is_read", row.getString("is_read")).put("status", row.getString("status"))
                            .put("target_id", row.getLong("target_id")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Ends the signing of a doctor or team (by id), or withdraws an application (type 3, by
        // its target_id).
        server.register("HT001007", req -> {
            String owner = req.account().getString("login_name");
            boolean application = "3".equals(req.params.optString("type"));
            long id = req.params.optLong("id");
            JSONArray all = server.store.getJSONArray("my_doctors");
            for (int i = 0; i < all.length(); i++) {
                JSONObject row = all.getJSONObject(i);
                if (row.getString("login_name").equals(owner) && (application ? row.getLong("target_id") : row.getLong("id")) == id) {
                    all.remove(i);
                    return HospitalServer.ok().put("ret_info", "已删除");
                }
            }
            throw new HospitalServer.Failure(600, "未找到该医生");
        });
        // The doctors and teams patients may sign; key picks those whose name or department holds it.
        server.register("HT001009", req -> {
            req.account();
            String key = req.params.optString("key").trim();
            JSONArray all = server.store.getJSONArray("group_doctors");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject doctor = all.getJSONObject(i);
                if (doctor.getString("name").contains(key) || doctor.optString("department").contains(key)) {
                    list.put(doctor);
                }
            }
            return HospitalServer.page(list, req);
        });
    }

    /** The doctor or team whose field has the value. */
    private static JSONObject find(HospitalServer server, String field, String value) throws JSONException {
        JSONArray all = server.store.getJSONArray("group_doctors");
        for (int i = 0; i < all.length(); i++) {
            if (!value.isEmpty() && all.getJSONObject(i).optString(field).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The account's row of the doctor or team, or null. */
    private static JSONObject mine(HospitalServer server, JSONObject account, long id) throws JSONException {
        JSONArray all = server.store.getJSONArray("my_doctors");
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (row.getString("login_name").equals(account.getString("login_name")) && row.getLong("id") == id) {
                return row;
            }
        }
        return null;
    }

    /** Records the application (once; a later reason replaces an empty one); a signed one is refused. */
    private static JSONObject apply(HospitalServer server, JSONObject account, JSONObject doctor, String reason)
            throws JSONException {
        JSONObject row = mine(server, account, doctor.getLong("id"));
        if (row != null && "1".equals(row.getString("status"))) {
            throw new HospitalServer.Failure(600, "1".equals(doctor.getString("type")) ? "您已签约该医生" : "您已加入该团队");
        }
        if (row == null) {
            JSONArray all = server.store.getJSONArray("my_doctors");
            long target = 9001;
            for (int i = 0; i < all.length(); i++) {
                target = Math.max(target, all.getJSONObject(i).getLong("target_id") + 1);
            }
            row = new JSONObject().put("login_name", account.getString("login_name")).put("id", doctor.getLong("id"))
                    .put("type", doctor.getString("type")).put("name", doctor.getString("name"))
                    .put("url", doctor.optString("url")).put("status", "0").put("is_read", "0")
                    .put("target_id", target).put("reason", "")
                    .put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            all.put(row);
        }
        if (!reason.isEmpty()) {
            row.put("reason", reason);
        }
        return row;
    }

    private static long nextId(JSONArray all) throws JSONException {
        long id = 1;
        for (int i = 0; i < all.length(); i++) {
            id = Math.max(id, all.getJSONObject(i).getLong("id") + 1);
        }
        return id;
    }
}

// Part of the hospital-server replacement: the symptom check (body parts, symptoms, questions,
// possible diseases) and the physical exams (packages, bookings, reports, rules).
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SymptomApis {

    static void register(final HospitalServer server) {
        // The symptoms of one body part (class_id, the id of the body map area).
        server.register("Z010001", req -> {
            JSONArray all = server.store.getJSONArray("symptoms");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (s.optLong("class_id") == req.params.optLong("class_id")) {
                    list.put(new JSONObject().put("id", s.getLong("id")).put("name", s.getString("name")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // The questions of one symptom for a sex ("1" male, "2" female), numbered from 1 (seq).
        server.register("Z010002", req -> {
            if (DoctorApis.find(server.store.getJSONArray("symptoms"), "id", req.params.optString("symptom_id")) == null) {
                throw new HospitalServer.Failure(500, "该症状不存在");
            }
            String sex = req.params.optString("sex");
            JSONArray all = server.store.getJSONArray("symptom_questions");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject q = all.getJSONObject(i);
                if (q.optString("symptom_id").equals(req.params.optString("symptom_id"))
                        && (!q.has("sex") || q.getString("sex").equals(sex))) {
                    JSONArray items = new JSONArray();
                    JSONArray options = q.getJSONArray("items");
                    for (int j = 0; j < options.length(); j++) {
                        items.put(new JSONObject().put("id", options.getJSONObject(j).getLong("id"))
                                .put("content", options.getJSONObject(j).getString("content")));
                    }
                    list.put(new JSONObject().put("id", q.getLong("id")).put("seq", list.length() + 1)
                            .put("title", q.getString("title")).put("items", items));
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // Possible diseases: each chosen symptom and each checked option counts for the diseases it
        // points to; diseases of the other sex or past their age are left out; most counts first.
        server.register("Z010006", req -> {
            Map<Long, Integer> score = new LinkedHashMap<Long, Integer>();
            JSONArray symptomIds = req.params.optJSONArray("symptom_id_list");
            JSONArray optionIds = req.params.optJSONArray("question_option_id_list");
            if (symptomIds == null || symptomIds.length() == 0) {
                throw new HospitalServer.Failure(500, "请先选择症状");
            }
            JSONArray symptoms = server.store.getJSONArray("symptoms");
            for (int i = 0; i < symptomIds.length(); i++) {
                JSONObject s = DoctorApis.find(symptoms, "id", symptomIds.optString(i));
                if (s != null) {
                    count(score, s.getJSONArray("diseases"), 1);
                }
            }
            JSONArray questions = server.store.getJSONArray("symptom_questions");
            for (int k = 0; optionIds != null && k < optionIds.length(); k++) {
                for (int i = 0; i < questions.length(); i++) {
                    JSONObject o = DoctorApis.find(questions.getJSONObject(i).getJSONArray("items"), "id", optionIds.optString(k));
                    if (o != null) {
                        count(score, o.getJSONArray("diseases"), 2);
                    }
                }
            }
            String sex = req.params.optString("sex");
            int age = req.params.optInt("age");
            JSONArray limits = server.store.getJSONArray("symptom_disease_limits");
            List<Long> ids = new ArrayList<Long>(score.keySet());
            ids.sort((a, b) -> score.get(b) - score.get(a));
            JSONArray list = new JSONArray();
            for (Long id : ids) {
                JSONObject limit = DoctorApis.find(limits, "disease_id", String.valueOf(id));
                if (limit != null && ((limit.has("sex") && !limit.getString("sex").equals(sex))
                        || (limit.has("max_age") && age > limit.getInt("max_age")))) {
                    continue;
                }
                JSONObject d = DoctorApis.find(server.store.getJSONArray("diseases"), "id", String.valueOf(id));
                if (d != null) {
                    list.put(new JSONObject().put("id", d.getLong("id")).put("name", d.getString("name")));
                }
            }
            return HospitalServer.page(list, req);
        });

        // Exam packages for a sex ("男"/"女"); a package without sex is for both.
        server.register("TJ001001", req -> {
            String sex = req.params.optString("sex");
            JSONArray all = server.store.getJSONArray("pyexam_packages");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (p.optString("sex").isEmpty() || p.optString("sex").equals(sex)) {
                    list.put(p);
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // Book a package for a person on a day from tomorrow to three months ahead.
        server.register("TJ001002", req -> {
            JSONObject account = req.account();
            JSONObject pack = DoctorApis.find(server.store.getJSONArray("pyexam_packages"), "exam_id", req.params.optString("exam_id"));
            if (pack == null) {
                throw new HospitalServer.Failure(500, "体检套餐不存在");
            }
            String name = req.params.optString("name");
            String idCard = req.params.optString("id_card");
            if (name.isEmpty() || idCard.isEmpty()) {
                throw new HospitalServer.Failure(500, "请先选择体检人");
            }
            Date day = day(req.params.optString("exam_date"));
            Calendar first = today();
            first.add(Calendar.DAY_OF_MONTH, 1);
            Calendar last = today();
            last.add(Calendar.MONTH, 3);
            if (day == null || day.before(first.getTime()) || day.after(last.getTime())) {
                throw new HospitalServer.Failure(500, "请选择明天起三个月内的日期");
            }
            JSONArray bookings = server.store.getJSONArray("pyexam_bookings");
            for (int i = 0; i < bookings.length(); i++) {
                JSONObject b = bookings.getJSONObject(i);
                if (b.getString("id_card").equals(idCard) && "已预约".equals(b.getString("status"))) {
                    throw new HospitalServer.Failure(500, "该体检人已有未完成的体检预约");
                }
            }
            int id = bookings.length() + 1;
            String date = req.params.getString("exam_date");
            String compact = date.replace("-", "");
            JSONObject b = new JSONObject().put("id", id).put("reg_id", "R" + compact + id)
                    .put("source", "TJ" + compact + String.format("%03d", id))
                    .put("login_name", account.getString("login_name"))
                    .put("exam_id", pack.getString("exam_id")).put("exam_name", pack.getString("exam_name"))
                    .put("exam_price", pack.getString("exam_price"))
                    .put("name", name).put("id_card", idCard).put("brith", birth(idCard))
                    .put("phone", req.params.optString("phone")).put("age", age(idCard))
                    .put("sex", req.params.optString("sex"))
                    .put("is_marriage", "1".equals(req.params.optString("is_marriage")) ? "未婚" : "已婚")
                    .put("exam_date", date).put("exam_time", "08:00")
                    .put("status", "已预约").put("is_able_delete", "1");
            bookings.put(b);
            return HospitalServer.ok().put("id", id);
        });
        // Cancel a booking not yet done, by its reg_id and the person's name.
        server.register("TJ001003", req -> {
            JSONObject b = booking(server, req, "reg_id", req.params.optString("reg_id"));
            if (!b.getString("name").equals(req.params.optString("name")) || !"1".equals(b.getString("is_able_delete"))) {
                throw new HospitalServer.Failure(500, "该预约不能取消");
            }
            b.put("status", "已取消").put("is_able_delete", "-1");
            return HospitalServer.ok().put("id", b.getInt("id"));
        });
        // Report summary by name and exam number (source); none found: empty fields.
        server.register("TJ001004", req -> {
            JSONObject r = report(server, req);
            JSONObject ret = HospitalServer.ok().put("name", req.params.optString("name")).put("source", req.params.optString("source"));
            if (r != null) {
                ret.put("exam_content", r.getString("exam_content")).put("exam_diagResult", r.getString("exam_diagResult"))
                        .put("exam_suggestion", r.getString("exam_suggestion"));
            }
            return ret;
        });
        // Report items by name and exam number; none found: empty lists.
        server.register("TJ001005", req -> {
            JSONObject r = report(server, req);
            JSONObject ret = HospitalServer.ok();
            for (String key : new String[]{"PhysicalExamBigItem", "PhysicalExamClinical", "PhysicalExamTechClinic"}) {
                ret.put(key, r == null ? new JSONArray() : r.getJSONArray(key));
            }
            return ret;
        });
        // The bookings of one id card made by this account, newest first.
        server.register("TJ001006", req -> {
            String owner = req.account().getString("login_name");
            JSONArray all = server.store.getJSONArray("pyexam_bookings");
            JSONArray list = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject b = all.getJSONObject(i);
                if (b.getString("login_name").equals(owner) && b.getString("id_card").equals(req.params.optString("id_card"))) {
                    list.put(new JSONObject().put("id", b.getInt("id")).put("exam_name", b.getString("exam_name"))
                            .put("exam_date", b.getString("exam_date")).put("is_able_delete", b.getString("is_able_delete"))
                            .put("status", b.getString("status")));
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // One booking of this account by id.
        server.register("TJ001007", req -> {
            JSONObject b = booking(server, req, "id", req.params.optString("id"));
            return HospitalServer.ok().put("id", b.getInt("id")).put("exam_name", b.getString("exam_name"))
                    .put("exam_price", b.getString("exam_price")).put("reg_id", b.getString("reg_id"))
                    .put("source", b.getString("source")).put("name", b.getString("name"))
                    .put("id_card", b.getString("id_card")).put("brith", b.getString("brith"))
                    .put("phone", b.getString("phone")).put("age", b.getString("age")).put("sex", b.getString("sex"))
                    .put("is_marriage", b.getString("is_marriage")).put("exam_date", b.getString("exam_date"))
                    .put("exam_time", b.getString("exam_time")).put("status", b.getString("status"))
                    .put("is_able_delete", b.getString("is_able_delete"));
        });
        // The booking rules and notes of the exam centre.
        server.register("TJ001008", req -> HospitalServer.ok().put("content", server.store.getString("pyexam_rule")));
    }

    private static void count(Map<Long, Integer> score, JSONArray diseases, int weight) throws JSONException {
        for (int i = 0; i < diseases.length(); i++) {
            long id = diseases.getLong(i);
            score.put(id, (score.containsKey(id) ? score.get(id) : 0) + weight);
        }
    }

    /** The booking of this account whose field equals value. */
    private static JSONObject booking(HospitalServer server, HospitalServer.Request req, String field, String value)
            throws JSONException {
        String owner = req.account().getString("login_name");
        JSONObject b = DoctorApis.find(server.store.getJSONArray("pyexam_bookings"), field, value);
        if (b == null || !b.getString("login_name").equals(owner)) {
            throw new HospitalServer.Failure(500, "该体检预约不存在");
        }
        return b;
    }

    private static JSONObject report(HospitalServer server, HospitalServer.Request req) throws JSONException {
        JSONObject r = DoctorApis.find(server.store.getJSONArray("pyexam_reports"), "source", req.params.optString("source").trim());
        return r != null && r.getString("name").equals(req.params.optString("name").trim()) ? r : null;
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Date day(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            f.setLenient(false);
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Birth day from an 18-digit ID card number. */
    private static String birth(String idCard) {
        return idCard.length() == 18 ? idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14) : "";
    }

    private static String age(String idCard) {
        if (idCard.length() != 18) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(idCard.substring(6, 10));
        if (now.get(Calendar.MONTH) + 1 < Integer.parseInt(idCard.substring(10, 12))
                || (now.get(Calendar.MONTH) + 1 == Integer.parseInt(idCard.substring(10, 12))
                && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(idCard.substring(12, 14)))) {
            age--;
        }
        return String.valueOf(age);
    }
}

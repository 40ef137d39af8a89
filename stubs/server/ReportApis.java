// Part of the hospital-server replacement: the APIs of the report search (assay and examination
// reports kept per patient card).
package server;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReportApis {

    static void register(final HospitalServer server) {
        // Assay reports of the card, newest first, paged; a row carries what the list shows.
        server.register("C010001", req -> {
            JSONArray all = reports(server, req, "report_assays");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                list.put(new JSONObject().put("test_no", r.getString("test_no"))
                        .put("subject", r.getString("subject")).put("execute_date", r.getString("execute_date")));
            }
            return HospitalServer.page(list, req);
        });
        // One assay report of the card with its items.
        server.register("C010002", req -> detail(reports(server, req, "report_assays"), "test_no", req.params.optString("test_no")));
        // Examination reports of the card, newest first, paged.
        server.register("C010003", req -> {
            JSONArray all = reports(server, req, "report_exams");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject r = all.getJSONObject(i);
                list.put(new JSONObject().put("exam_no", r.getString("exam_no")).put("exam_class", r.getString("exam_class"))
                        .put("exam_sub_class", r.getString("exam_sub_class"))
                        .put("exam_date_time", r.getString("exam_date_time")).put("patient_id", r.getString("patient_id")));
            }
            return HospitalServer.page(list, req);
        });
        // One examination report of the card.
        server.register("C010004", req -> detail(reports(server, req, "report_exams"), "exam_no", req.params.optString("exame_no")));
    }

    /**
     * The reports under key of the request's patient_id. The card must be one of the session
     * account's cards, else 720: the chosen card is no longer valid.
     */
    private static JSONArray reports(HospitalServer server, HospitalServer.Request req, String key) throws JSONException {
        String owner = req.account().getString("login_name");
        String patient = req.params.optString("patient_id");
        boolean bound = false;
        JSONArray cards = server.store.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            bound |= card.getString("login_name").equals(owner) && card.getString("patient_id").equals(patient);
        }
        if (!bound) {
            throw new HospitalServer.Failure(720, "就诊卡已失效，请重新选择就诊卡");
        }
        JSONArray all = server.store.getJSONArray(key);
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("patient_id").equals(patient)) {
                list.put(all.getJSONObject(i));
            }
        }
        return list;
    }

    /** The report whose field no equals number, its fields at the top of the answer. */
    private static JSONObject detail(JSONArray reports, String no, String number) throws JSONException {
        for (int i = 0; i < reports.length(); i++) {
            JSONObject r = reports.getJSONObject(i);
            if (r.getString(no).equals(number)) {
                JSONObject answer = HospitalServer.ok();
                for (Iterator<String> k = r.keys(); k.hasNext();) {
                    String key = k.next();
                    answer.put(key, r.get(key));
                }
                return answer;
            }
        }
        throw new HospitalServer.Failure(404, "未找到该报告单");
    }
}

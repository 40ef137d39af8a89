// Part of the hospital-server replacement: registering for today (departments and doctors with free
// numbers, a registration takes one, pay order, detail, history, cancel) and the queue numbers.
package server;

import com.alipay.sdk.app.PayTask;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegistrationTodayApis {

    static final String PAID = "支付成功";
    static final String UNPAID = "未支付";
    static final String CANCELLED = "已退号";

    static void register(final HospitalServer server) {
        // Today's departments that still have free numbers; key is what the search box matches.
        server.register("GH001001", req -> {
            JSONArray depts = server.store.getJSONArray("departments");
            JSONArray list = new JSONArray();
            for (int i = 0; i < depts.length(); i++) {
                JSONObject dept = depts.getJSONObject(i);
                if (hasFree(server, dept.optString("dept_id"))) {
                    list.put(new JSONObject().put("dept_id", dept.optString("dept_id"))
                            .put("dept_name", dept.optString("dept_name"))
                            .put("key", key(dept)));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Today's doctors of one department; regstute 1 while numbers are left, 0 when full.
        server.register("GH001002", req -> {
            String deptId = req.params.optString("dept_id");
            JSONArray all = server.store.getJSONArray("today_schedules");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject s = all.getJSONObject(i);
                if (s.optString("dept_id").equals(deptId)) {
                    JSONObject doc = doctor(server, s);
                    JSONObject dept = dept(server, deptId);
                    list.put(new JSONObject().put("scheduleId", s.optString("scheduleId"))
                            .put("dept_code", deptId).put("dept_name", dept.optString("dept_name"))
                            .put("doctor_no", doc.optString("id")).put("doctor", doc.optString("name"))
                            .put("doctortitle", doc.optString("position"))
                            .put("specialty", doc.optString("especial_skill"))
                            .put("doctor_des", doc.optString("doctor_des"))
                            .put("registerfee", s.optString("registerfee")).put("clinic_fee", s.optString("clinic_fee"))
                            .put("clinic_label", s.optString("clinic_label")).put("time_desc", s.optString("time_desc"))
                            .put("clinic_date", today()).put("registerdate", today())
                            .put("clinic_type", s.optString("clinic_type")).put("clinic_kind", s.optString("clinic_kind"))
                            .put("chart_guide", s.optString("chart_guide"))
                            .put("regstute", left(s) > 0 ? "1" : "0").put("special_disease_flag", "0"));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Registers the patient (a card of the session's account) on a schedule: takes one number, unpaid.
        server.register("GH001007", req -> {
            JSONObject account = req.account();
            JSONObject patient = card(server, account, req.params.optString("patient_id"));
            JSONObject s = DoctorApis.find(server.store.getJSONArray("today_schedules"), "scheduleId", req.params.optString("scheduleId"));
            if (s == null) {
                throw new HospitalServer.Failure(500, "该排班不存在");
            }
            if (left(s) <= 0) {
                throw new HospitalServer.Failure(500, "该医生今日号源已挂完");
            }
            JSONArray regs = server.store.getJSONArray("today_registrations");
            for (int i = 0; i < regs.length(); i++) {
                JSONObject r = regs.getJSONObject(i);
                if (r.optString("scheduleId").equals(s.optString("scheduleId"))
                        && r.optString("patient_id").equals(patient.optString("patient_id"))
                        && !CANCELLED.equals(r.optString("status"))) {
                    throw new HospitalServer.Failure(500, "该就诊人今日已挂此号");
                }
            }
            s.put("taken", s.optInt("taken") + 1);
            int id = 0;
            for (int i = 0; i < regs.length(); i++) {
                id = Math.max(id, regs.getJSONObject(i).optInt("id"));
            }
            JSONObject r = new JSONObject().put("id", id + 1).put("scheduleId", s.optString("scheduleId"))
                    .put("patient_id", patient.optString("patient_id")).put("name", patient.optString("name"))
                    .put("id_card", patient.optString("id_card")).put("phone", patient.optString("phone"))
                    .put("visit_no", String.valueOf(s.optInt("taken")))
                    .put("register_date", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")))
                    .put("status", UNPAID).put("login_name", account.optString("login_name"));
            regs.put(r);
            JSONObject doc = doctor(server, s);
            return HospitalServer.ok().put("id", r.getInt("id")).put("serial_no", serial(r))
                    .put("clinic_date", today()).put("visit_time_desc", s.optString("time_desc"))
                    .put("patient_id", r.optString("patient_id")).put("name", r.optString("name"))
                    .put("id_card", r.optString("id_card")).put("phone", r.optString("phone"))
                    .put("age", age(r.optString("id_card"))).put("dept_name", dept(server, s.optString("dept_id")).optString("dept_name"))
                    .put("doctor_name", doc.optString("name")).put("fee", s.optString("registerfee"))
                    .put("clinic_label", s.optString("clinic_label")).put("location", dept(server, s.optString("dept_id")).optString("location"));
        });
        // Pay order: the pay string for Alipay (busType 3: a registration for today, still unpaid).
        server.register("GH001018", req -> {
            if ("6".equals(req.params.optString("busType"))) {
                return RegistrationBookApis.payFetchTicket(server, req); // fetching a booked ticket
            }
            if ("4".equals(req.params.optString("busType"))) {
                return FeeApis.payClinicFees(server, req); // clinic fees
            }
            JSONObject account = req.account();
            if (!"3".equals(req.params.optString("busType"))) {
                throw new HospitalServer.Failure(500, "不支持的支付业务");
            }
            JSONObject r = registration(server, account, req.params.optString("id"));
            if (!UNPAID.equals(r.optString("status"))) {
                throw new HospitalServer.Failure(500, "该挂号不能支付");
            }
            String fee = schedule(server, r).optString("registerfee");
            if (new BigDecimal(fee).compareTo(new BigDecimal(req.params.optString("payMoney", "0"))) != 0) {
                throw new HospitalServer.Failure(500, "支付金额与挂号费不符");
            }
            // Alipay's notice, as in FeeApis.billing: paid (set by test code only) marks the registration paid.
            r.put("trade_no", serial(r)).put("status", PayTask.PAID_FOR_TESTS ? PAID : UNPAID);
            return HospitalServer.ok().put("payMsg", "out_trade_no=\"" + serial(r) + "\"&subject=\""
                    + req.params.optString("payMsg") + "\"&total_fee=\"" + fee + "\"");
        });
        // One registration's details (success screen and detail screen).
        server.register("GH001010", req -> {
            JSONObject r = registration(server, req.account(), req.params.optString("id"));
            JSONObject s = schedule(server, r);
            JSONObject dept = dept(server, s.optString("dept_id"));
            return HospitalServer.ok().put("id", r.getInt("id")).put("dept_name", dept.optString("dept_name"))
                    .put("doct_name", doctor(server, s).optString("name"))
                    .put("date", today() + " " + s.optString("time_desc")).put("serial_no", serial(r))
                    .put("visit_no", r.optString("visit_no")).put("sequence_no", r.optString("visit_no"))
                    .put("id_card", r.optString("id_card")).put("name", r.optString("name"))
                    .put("phone", r.optString("phone")).put("age", age(r.optString("id_card")))
                    .put("fee", s.optString("registerfee")).put("status", r.optString("status"))
                    .put("is_able_delete", PAID.equals(r.optString("status")) ? "1" : "0")
                    .put("clinic_lable", s.optString("clinic_label")).put("location", dept.optString("location"))
                    .put("flow_id", r.optString("trade_no")).put("register_date", today() + " " + r.optString("register_date"))
                    .put("outp_type_name", s.optString("clinic_type"));
        });
        // Today's registrations of one patient (a card of the session's account).
        server.register("GH001021", req -> {
            JSONObject account = req.account();
            String patientId = card(server, account, req.params.optString("patientid")).optString("patient_id");
            JSONArray regs = server.store.getJSONArray("today_registrations");
            JSONArray list = new JSONArray();
            for (int i = 0; i < regs.length(); i++) {
                JSONObject r = regs.getJSONObject(i);
                if (r.optString("patient_id").equals(patientId)) {
                    JSONObject s = schedule(server, r);
                    JSONObject doc = doctor(server, s);
                    JSONObject dept = dept(server, s.optString("dept_id"));
                    String status = r.optString("status");
                    list.put(new JSONObject().put("orderid", r.optString("id")).put("scheduleid", s.optString("scheduleId"))
                            .put("outpdate", today() + " " + s.optString("time_desc")).put("timeinterval", s.optString("clinic_label"))
                            .put("clinictypename", s.optString("clinic_type")).put("deptcode", s.optString("dept_id"))
                            .put("deptname", dept.optString("dept_name")).put("location", dept.optString("location"))
                            .put("doctorname", doc.optString("name")).put("doctortitle", doc.optString("position"))
                            .put("clinicfee", s.optString("clinic_fee")).put("registrationfee", s.optString("registerfee"))
                            .put("patientname", r.optString("name")).put("age", age(r.optString("id_card")))
                            .put("paymentcode", r.optString("trade_no"))
                            .put("orderstatus", PAID.equals(status) ? "1" : CANCELLED.equals(status) ? "3" : "0")
                            .put("regtime", today() + " " + r.optString("register_date"))
                            .put("tiketno", r.optString("visit_no")).put("serialno", r.optString("visit_no")));
                }
            }
            return HospitalServer.page(list, req);
        });
        // Cancel a registration for today: its number goes back to the schedule.
        HospitalServer.Api cancel = req -> {
            JSONObject r = registration(server, req.account(), req.params.optString("id"));
            if (CANCELLED.equals(r.optString("status"))) {
                throw new HospitalServer.Failure(500, "该挂号已退号");
            }
            r.put("status", CANCELLED);
            JSONObject s = schedule(server, r);
            s.put("taken", s.optInt("taken") - 1);
            return HospitalServer.ok();
        };
        server.register("GH001020", cancel);
        server.register("GH001016", cancel);
        // Queue numbers: one row per waiting number of the patient, with how many wait before it.
        server.register("G002012", req -> {
            String patientId = card(server, req.account(), req.params.optString("patient_id")).optString("patient_id");
            JSONArray queues = server.store.getJSONArray("queues");
            JSONArray list = new JSONArray();
            for (int i = 0; i < queues.length(); i++) {
                JSONObject q = queues.getJSONObject(i);
                JSONArray numbers = q.getJSONArray("numbers");
                int waiting = 0;
                int returning = 0;
                for (int j = 0; j < numbers.length(); j++) {
                    JSONObject n = numbers.getJSONObject(j);
                    if (!"候诊".equals(n.optString("status"))) {
                        continue;
                    }
                    if (n.optString("patient_id").equals(patientId)) {
                        list.put(new JSONObject().put("data_type", q.optString("data_type"))
                                .put("dept_name", q.optString("dept_name")).put("group_name", q.optString("group_name"))
                                .put("call_doctor", q.optString("call_doctor")).put("area_name", q.optString("area_name"))
                                .put("area_memo", q.optString("area_memo")).put("visit_room", q.optString("visit_room"))
                                .put("patient_id", patientId).put("patient_name", n.optString("patient_name"))
                                .put("sex", n.optString("sex")).put("reg_datetime", today() + " " + n.optString("reg_datetime"))
                                .put("queue_no", n.optString("queue_no")).put("special", "").put("status", n.optString("status"))
                                .put("wait_count", String.valueOf(waiting)).put("return_count", String.valueOf(returning)));
                    }
                    waiting++;
                    if (n.optBoolean("return_visit")) {
                        returning++;
                    }
                }
            }
            return HospitalServer.page(list, req);
        });
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static int left(JSONObject schedule) {
        return schedule.optInt("total") - schedule.optInt("taken");
    }

    static boolean hasFree(HospitalServer server, String deptId) throws JSONException {
        JSONArray all = server.store.getJSONArray("today_schedules");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("dept_id").equals(deptId) && left(all.getJSONObject(i)) > 0) {
                return true;
            }
        }
        return false;
    }

    static JSONObject dept(HospitalServer server, String deptId) throws JSONException {
        JSONObject d = DoctorApis.find(server.store.getJSONArray("departments"), "dept_id", deptId);
        return d == null ? new JSONObject() : d;
    }

    /** What the department search matches: the name with the stored key. */
    static String key(JSONObject dept) {
        return dept.optString("dept_name") + dept.optString("key");
    }

    static JSONObject doctor(HospitalServer server, JSONObject schedule) throws JSONException {
        JSONObject d = DoctorApis.find(server.store.getJSONArray("doctors"), "id", schedule.optString("doctor_id"));
        return d == null ? new JSONObject() : d;
    }

    static JSONObject schedule(HospitalServer server, JSONObject registration) throws JSONException {
        return DoctorApis.find(server.store.getJSONArray("today_schedules"), "scheduleId", registration.optString("scheduleId"));
    }

    /** The account's card with this patient id; an empty or foreign one is refused. */
    static JSONObject card(HospitalServer server, JSONObject account, String patientId) throws JSONException {
        if (patientId.isEmpty()) {
            throw new HospitalServer.Failure(500, "请选择就诊卡");
        }
        JSONArray cards = server.store.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.getJSONObject(i);
            if (c.optString("patient_id").equals(patientId) && c.optString("login_name").equals(account.optString("login_name"))) {
                return c;
            }
        }
        throw new HospitalServer.Failure(500, "该就诊卡未绑定");
    }

    /** The account's registration with this id. */
    static JSONObject registration(HospitalServer server, JSONObject account, String id) throws JSONException {
        JSONObject r = DoctorApis.find(server.store.getJSONArray("today_registrations"), "id", id);
        if (r == null || !r.optString("login_name").equals(account.optString("login_name"))) {
            throw new HospitalServer.Failure(500, "该挂号记录不存在");
        }
        return r;
    }

    static String serial(JSONObject registration) {
        return String.format("GH%06d", registration.optInt("id"));
    }

    /** Age in years from the birth date in an 18-digit id card ("" when there is none). */
    static String age(String idCard) {
        if (idCard.length() != 18) {
            return "";
        }
        LocalDate birth = LocalDate.parse(idCard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        return String.valueOf(java.time.Period.between(birth, LocalDate.now()).getYears());
    }
}

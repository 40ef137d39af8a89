// Part of the hospital-server replacement: booking a visit, the booking history, and fetching a
// booked ticket. Weekly schedules (register_schedules) give each doctor's sessions of the next seven
// days, with a number of slots; a booking (register_bookings) takes one slot, a cancel gives it back.
package server;

import com.alipay.sdk.app.PayTask;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegistrationBookApis {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String[] STATUS = {"booked", "预约成功", "cancelled", "已取消", "visited", "已就诊", "fetched", "已取号"};

    static void register(final HospitalServer server) {
        // The doctors of one department with their sessions of the next seven days, by date and by name.
        server.register("G002005", req -> {
            String deptId = req.params.optString("dept_id");
            JSONArray byTime = new JSONArray();
            JSONArray byName = new JSONArray();
            for (int d = 1; d <= 7; d++) {
                LocalDate date = LocalDate.now().plusDays(d);
                JSONArray doctors = new JSONArray();
                JSONArray all = server.store.getJSONArray("register_schedules");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject s = all.getJSONObject(i);
                    JSONObject doctor = DoctorApis.find(server.store.getJSONArray("doctors"), "id", s.optString("doctor_id"));
                    if (s.optInt("weekday") == date.getDayOfWeek().getValue() && doctor.optString("dept_id").equals(deptId)) {
                        JSONObject session = session(server, s, date);
                        doctors.put(session);
                        JSONObject named = null;
                        for (int j = 0; j < byName.length(); j++) {
                            if (byName.getJSONObject(j).optString("doctor_no").equals(s.optString("doctor_id"))) {
                                named = byName.getJSONObject(j);
                            }
                        }
                        if (named == null) {
                            named = new JSONObject().put("doctor_no", session.get("doctor_no"))
                                    .put("doctor_name", session.get("doctor_name")).put("doctor_title", session.get("doctor_title"))
                                    .put("specialty", session.get("specialty")).put("outp_type_name", session.get("outp_type_name"))
                                    .put("clinicTypeName", session.get("clinicTypeName")).put("reserve_flag", "0")
                                    .put("doctorsByName", new JSONArray());
                            byName.put(named);
                        }
                        named.getJSONArray("doctorsByName").put(session);
                        if ("7".equals(session.get("reserve_flag"))) {
                            named.put("reserve_flag", "7");
                        }
                    }
                }
                byTime.put(new JSONObject().put("outp_date", date.toString()).put("week_name", WEEK[date.getDayOfWeek().getValue() - 1])
                        .put("doctorsByTime", doctors));
            }
            return HospitalServer.ok().put("DocsByTimeList", byTime).put("DocsByNameList", byName);
        });
        // The free slots ("nos") of one session.
        server.register("G002006", req -> {
            String scheduleId = req.params.optString("schedule_id");
            JSONObject s = schedule(server, scheduleId);
            JSONArray nos = new JSONArray();
            for (int no = 1; s != null && no <= s.optInt("nos"); no++) {
                if (taker(server, scheduleId, String.valueOf(no)) == null) {
                    nos.put(slot(s, no).put("regflag", "1"));
                }
            }
            return HospitalServer.ok().put("nos", nos);
        });
        // Books one slot of a session for one of the account's cards.
        server.register("G002007", req -> {
            JSONObject account = req.account();
            String scheduleId = req.params.optString("schedule_id");
            String no = req.params.optString("part_time_id");
            JSONObject s = schedule(server, scheduleId);
            if (s == null || LocalDate.parse(date(scheduleId)).isBefore(LocalDate.now().plusDays(1))) {
                throw new HospitalServer.Failure(500, "该排班不存在或已停诊");
            }
            JSONObject card = card(server, account, req.params.optString("patient_id"));
            if (card == null) {
                throw new HospitalServer.Failure(500, "请选择本账号绑定的就诊卡");
            }
            if (no.isEmpty() || Integer.parseInt(no) < 1 || Integer.parseInt(no) > s.optInt("nos")
                    || taker(server, scheduleId, no) != null) {
                throw new HospitalServer.Failure(500, "该时段已约满，请选择其他时段");
            }
            JSONArray bookings = server.store.getJSONArray("register_bookings");
            for (int i = 0; i < bookings.length(); i++) {
                JSONObject b = bookings.getJSONObject(i);
                if (b.optString("schedule_id").equals(scheduleId) && b.optString("patient_id").equals(card.optString("patient_id"))
                        && "booked".equals(b.optString("status"))) {
                    throw new HospitalServer.Failure(500, "您已预约该医生本时段，请勿重复预约");
                }
            }
            int id = 0;
            for (int i = 0; i < bookings.length(); i++) {
                id = Math.max(id, bookings.getJSONObject(i).optInt("id"));
            }
            id++;
            JSONObject booking = new JSONObject().put("id", id)
                    .put("reg_id", String.format("YY%s%04d", date(scheduleId).replace("-", ""), id))
                    .put("schedule_id", scheduleId).put("part_time_id", no)
                    .put("patient_id", card.optString("patient_id")).put("id_card", card.optString("id_card"))
                    .put("name", card.optString("name")).put("phone", card.optString("phone")).put("sex", card.optString("sex"))
                    .put("login_name", account.optString("login_name")).put("status", "booked")
                    .put("order_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            bookings.put(booking);
            JSONObject session = session(server, s, LocalDate.parse(date(scheduleId)));
            return HospitalServer.ok().put("id", id).put("reg_id", booking.get("reg_id")).put("pre_date", date(scheduleId))
                    .put("am_pm_flag", s.optString("time_interval")).put("regist_fee", session.get("registration_fee"))
                    .put("clinic_fee", s.optString("clinic_fee")).put("week_name", session.get("schedule_list"))
                    .put("dept_name", session.get("dept_name")).put("doctor_name", session.get("doctor_name"))
                    .put("name", booking.get("name")).put("phone", booking.get("phone")).put("location", session.get("location"));
        });
        // Cancels a booking (by its reg_id) before its day; the slot is free again.
        server.register("G002008", req -> {
            JSONObject b = booking(server, req.account(), "reg_id", req.params.optString("reg_id"));
            if (!cancellable(b)) {
                throw new HospitalServer.Failure(500, "该预约不能取消");
            }
            b.put("status", "cancelled");
            return HospitalServer.ok();
        });
        // The bookings of one id card, newest first.
        server.register("G002009", req -> {
            String owner = req.account().optString("login_name");
            JSONArray all = server.store.getJSONArray("register_bookings");
            JSONArray list = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject b = all.getJSONObject(i);
                if (b.optString("id_card").equals(req.params.optString("id_card")) && b.optString("login_name").equals(owner)) {
                    JSONObject s = schedule(server, b.optString("schedule_id"));
                    LocalDate date = LocalDate.parse(date(b.optString("schedule_id")));
                    list.put(new JSONObject().put("id", b.optInt("id")).put("doct_name", session(server, s, date).get("doctor_name"))
                            .put("pre_date", date.toString()).put("week_day", WEEK[date.getDayOfWeek().getValue() - 1])
                            .put("is_able_delete", cancellable(b) ? "0" : "1").put("status", status(b)));
                }
            }
            return HospitalServer.page(list, req);
        });
        // One booking.
        server.register("G002010", req -> {
            JSONObject b = booking(server, req.account(), "id", req.params.optString("id"));
            JSONObject s = schedule(server, b.optString("schedule_id"));
            JSONObject session = session(server, s, LocalDate.parse(date(b.optString("schedule_id"))));
            JSONObject slot = slot(s, b.optInt("part_time_id"));
            int born = Integer.parseInt(b.optString("id_card").substring(6, 10));
            return HospitalServer.ok().put("id", b.optInt("id")).put("reg_id", b.optString("reg_id"))
                    .put("dept_name", session.get("dept_name")).put("doct_name", session.get("doctor_name"))
                    .put("Order_time", b.optString("order_time"))
                    .put("date", session.get("outp_date") + " " + s.optString("time_interval") + " "
                            + slot.optString("start_time") + "-" + slot.optString("end_time"))
                    .put("pre_time_type", s.optString("time_interval")).put("id_card", b.optString("id_card"))
                    .put("name", b.optString("name")).put("phone", b.optString("phone"))
                    .put("registration_fee", session.get("registration_fee")).put("reserve_fee", "0.00")
                    .put("clinic_fee", s.optString("clinic_fee")).put("location", session.get("location"))
                    .put("status", status(b)).put("is_able_delete", cancellable(b) ? "0" : "1")
                    .put("visit_no", b.optString("part_time_id")).put("age", String.valueOf(LocalDate.now().getYear() - born))
                    .put("outp_type_name", s.optString("outp_type_name") + "（" + s.optString("clinic_type_name") + "）");
        });
        // The departments this id card has booked before, latest first.
        server.register("G002014", req -> {
            req.account();
            JSONArray all = server.store.getJSONArray("register_bookings");
            JSONArray list = new JSONArray();
            for (int i = all.length() - 1; i >= 0; i--) {
                JSONObject b = all.getJSONObject(i);
                if (b.optString("id_card").equals(req.params.optString("id_card"))) {
                    JSONObject session = session(server, schedule(server, b.optString("schedule_id")), LocalDate.now());
                    if (DoctorApis.find(list, "dept_code", session.optString("dept_code")) == null) {
                        list.put(new JSONObject().put("dept_code", session.get("dept_code")).put("dept_name", session.get("dept_name")));
                    }
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // The patient's bookings still to be fetched (paid) at the hospital.
        server.register("G002024", req -> {
            req.account();
            JSONArray all = server.store.getJSONArray("register_bookings");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject b = all.getJSONObject(i);
                if (b.optString("patient_id").equals(req.params.optString("patientID")) && cancellable(b)) {
                    JSONObject s = schedule(server, b.optString("schedule_id"));
                    JSONObject session = session(server, s, LocalDate.parse(date(b.optString("schedule_id"))));
                    list.put(new JSONObject().put("Id", String.valueOf(b.optInt("id"))).put("orderId", b.optString("reg_id"))
                            .put("reserveTime", b.optString("order_time")).put("scheduleId", b.optString("schedule_id"))
                            .put("outpDate", session.get("outp_date")).put("weekday", session.get("schedule_list"))
                            .put("timeInterval", s.optString("time_interval")).put("clinicTypeName", session.get("clinicTypeName"))
                            .put("deptCode", session.get("dept_code")).put("deptName", session.get("dept_name"))
                            .put("doctorNo", session.get("doctor_no")).put("doctorName", session.get("doctor_name"))
                            .put("doctorTitle", session.get("doctor_title")).put("clinicFee", s.optString("clinic_fee"))
                            .put("registrationFee", session.get("registration_fee")).put("patientIdCard", b.optString("id_card"))
                            .put("patientName", b.optString("name")).put("patientSex", b.optString("sex"))
                            .put("contactPhone", b.optString("phone")).put("orderStatus", "1").put("canCancel", "1"));
                }
            }
            return HospitalServer.page(list, req);
        });
    }

    /**
     * GH001018 for busType 6 (fetching a booked ticket): checks the booking and its fees, keeps the
     * pay order and answers the order text the app hands to Alipay. GH001018 has one handler
     * (RegistrationTodayApis); it sends busType 6 here.
     */
    static JSONObject payFetchTicket(HospitalServer server, HospitalServer.Request req) throws JSONException {
        String money = req.params.optString("payMoney");
        JSONObject b = booking(server, req.account(), "id", req.params.optString("id"));
        if (!cancellable(b) || !b.optString("patient_id").equals(req.params.optString("patientId"))) {
            throw new HospitalServer.Failure(500, "该预约不能取号");
        }
        JSONObject s = schedule(server, b.optString("schedule_id"));
        BigDecimal fee = new BigDecimal(s.optString("clinic_fee"))
                .add(new BigDecimal(session(server, s, LocalDate.now()).optString("registration_fee")));
        if (money.isEmpty() || fee.compareTo(new BigDecimal(money)) != 0) {
            throw new HospitalServer.Failure(500, "支付金额有误");
        }
        JSONArray orders = server.store.getJSONArray("register_pay_orders");
        String tradeNo = String.format("PAY%s%04d", LocalDate.now().toString().replace("-", ""), orders.length() + 1);
        // Alipay's notice, as in FeeApis.billing: paid (set by test code only) marks the order paid, the ticket fetched.
        orders.put(new JSONObject().put("trade_no", tradeNo).put("id", b.optInt("id"))
                .put("patient_id", b.optString("patient_id")).put("money", money).put("status", PayTask.PAID_FOR_TESTS ? "paid" : "unpaid"));
        if (PayTask.PAID_FOR_TESTS) {
            b.put("status", "fetched");
        }
        return HospitalServer.ok().put("payMsg", "out_trade_no=\"" + tradeNo + "\"&subject=\""
                + req.params.optString("payMsg") + "\"&total_fee=\"" + money + "\"");
    }

    /** One session (a weekly schedule on a date) as the doctor lists read it. */
    private static JSONObject session(HospitalServer server, JSONObject s, LocalDate date) throws JSONException {
        JSONObject doctor = DoctorApis.find(server.store.getJSONArray("doctors"), "id", s.optString("doctor_id"));
        JSONObject dept = DoctorApis.find(server.store.getJSONArray("departments"), "dept_id", doctor.optString("dept_id"));
        String id = s.optString("schedule_id") + "_" + date;
        boolean free = false;
        for (int no = 1; no <= s.optInt("nos"); no++) {
            free |= taker(server, id, String.valueOf(no)) == null;
        }
        return new JSONObject().put("schedule_id", id).put("outp_date", date.toString())
                .put("time_interval", s.optString("time_interval")).put("outp_type_name", s.optString("outp_type_name"))
                .put("clinicTypeName", s.optString("clinic_type_name")).put("clinic_fee", s.optString("clinic_fee"))
                .put("registration_fee", doctor.optString("register_fee")).put("reserve_flag", free ? "7" : "0")
                .put("dept_code", dept.optString("dept_id")).put("dept_name", dept.optString("dept_name"))
                .put("doctor_no", doctor.optString("id")).put("doctor_name", doctor.optString("name"))
                .put("doctor_title", doctor.optString("position")).put("specialty", doctor.optString("especial_skill"))
                .put("schedule_list", WEEK[date.getDayOfWeek().getValue() - 1]).put("location", dept.optString("location"));
    }

    /** Slot no of a session: half an hour each, from 08:00 in the morning or 14:00 in the afternoon. */
    private static JSONObject slot(JSONObject s, int no) throws JSONException {
        int start = ("上午".equals(s.optString("time_interval")) ? 8 * 60 : 14 * 60) + (no - 1) * 30;
        return new JSONObject().put("part_time_id", String.valueOf(no))
                .put("start_time", String.format("%02d:%02d", start / 60, start % 60))
                .put("end_time", String.format("%02d:%02d", (start + 30) / 60, (start + 30) % 60));
    }

    /** The weekly schedule of a session id "S101_2026-12-21" (null if none or the date doesn't fit). */
    private static JSONObject schedule(HospitalServer server, String sessionId) throws JSONException {
        int cut = sessionId.indexOf('_');
        if (cut < 0) {
            return null;
        }
        JSONObject s = DoctorApis.find(server.store.getJSONArray("register_schedules"), "schedule_id", sessionId.substring(0, cut));
        try {
            return s != null && LocalDate.parse(date(sessionId)).getDayOfWeek().getValue() == s.optInt("weekday") ? s : null;
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    private static String date(String sessionId) {
        return sessionId.substring(sessionId.indexOf('_') + 1);
    }

    /** The booking that holds slot no of the session, null if it is free. */
    private static JSONObject taker(HospitalServer server, String sessionId, String no) throws JSONException {
        JSONArray all = server.store.getJSONArray("register_bookings");
        for (int i = 0; i < all.length(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (b.optString("schedule_id").equals(sessionId) && b.optString("part_time_id").equals(no)
                    && !"cancelled".equals(b.optString("status"))) {
                return b;
            }
        }
        return null;
    }

    /** The account's card of that patient id, null if none. */
    private static JSONObject card(HospitalServer server, JSONObject account, String patientId) throws JSONException {
        JSONArray all = server.store.getJSONArray("cards");
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.optString("login_name").equals(account.optString("login_name")) && c.optString("patient_id").equals(patientId)) {
                return c;
            }
        }
        return null;
    }

    /** The account's booking whose field equals value; 500 if none. */
    private static JSONObject booking(HospitalServer server, JSONObject account, String field, String value) throws JSONException {
        JSONObject b = DoctorApis.find(server.store.getJSONArray("register_bookings"), field, value);
        if (b == null || !b.optString("login_name").equals(account.optString("login_name"))) {
            throw new HospitalServer.Failure(500, "该预约不存在");
        }
        return b;
    }

    /** A booking can be cancelled or fetched while it stands and its day has not come. */
    private static boolean cancellable(JSONObject b) {
        return "booked".equals(b.optString("status")) && LocalDate.parse(date(b.optString("schedule_id"))).isAfter(LocalDate.now());
    }

    private static String status(JSONObject b) {
        String st = b.optString("status");
        if ("booked".equals(st) && !cancellable(b)) {
            st = "visited";
        }
        for (int i = 0; i < STATUS.length; i += 2) {
            if (STATUS[i].equals(st)) {
                return STATUS[i + 1];
            }
        }
        return st;
    }
}

// Part of the hospital-server replacement: the APIs of clinic fees (bills, settling, paying, paid
// list), inpatient fee search (stays, fee classes) and inpatient prepayment.
package server;

import com.alipay.sdk.app.PayTask;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeeApis {

    static void register(final HospitalServer server) {
        // The unpaid clinic bills of one of the account's cards, each with its detail lines.
        server.register("ZY001020", req -> {
            String patient = card(server, req, req.params.optString("patient_id"));
            JSONArray list = new JSONArray();
            for (JSONObject bill : bills(server, patient)) {
                if (!bill.optBoolean("paid")) {
                    list.put(bill);
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // Settle the chosen bills (comma-joined billIds): the bills, their tube and blood-draw
        // charges (key only when a bill has them) and the total to pay.
        server.register("ZY001021", req -> {
            String patient = card(server, req, req.params.optString("patient_id"));
            JSONArray chosen = chosenBills(server, patient, req.params.optString("billIds"));
            JSONArray extra = new JSONArray();
            for (int i = 0; i < chosen.length(); i++) {
                JSONObject tube = chosen.getJSONObject(i).optJSONObject("tube");
                if (tube != null) {
                    extra.put(new JSONObject(tube.toString()).put("patientID", patient)
                            .put("serial_no", chosen.getJSONObject(i).getString("flowno")));
                }
            }
            JSONObject answer = HospitalServer.ok().put("returnBillInfo", chosen)
                    .put("totalMoney", total(chosen).toPlainString());
            if (extra.length() > 0) {
                answer.put("changeTempTubeInfo", extra);
            }
            return answer;
        });
        // The notice of a pay step: type 1 before paying, 2 on the result screen.
        server.register("ZY001024", req -> HospitalServer.ok()
                .put("content", server.store.getJSONObject("fee_tips").optString(req.params.optString("type"))));
        // The paid clinic bills of a card paid between start_date and end_date (empty: any day).
        server.register("ZY001019", req -> {
            String patient = card(server, req, req.params.optString("patient_id"));
            String start = req.params.optString("start_date");
            String end = req.params.optString("end_date");
            JSONArray list = new JSONArray();
            for (JSONObject bill : bills(server, patient)) {
                String date = bill.optString("paid_date");
                if (bill.optBoolean("paid") && (start.isEmpty() || date.compareTo(start) >= 0)
                        && (end.isEmpty() || date.compareTo(end) <= 0)) {
                    list.put(new JSONObject().put("depart_name", bill.optString("deptname"))
                            .put("doctor_name", bill.optString("doctor_name")).put("fee", bill.optString("billmoney"))
                            .put("date", date).put("guid", bill.optString("billid")).put("rcpt_no", bill.optString("rcpt_no")));
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // The account's fee orders.
        server.register("ZY001009", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : mine(server, req, "fee_orders")) {
                list.put(new JSONObject().put("id", order.getInt("id")).put("serial_name", order.optString("serial_name"))
                        .put("is_able_delete", order.optString("is_able_delete")).put("status", order.optString("status")));
            }
            return HospitalServer.ok().put("list", list);
        });
        // One fee order by id; no id (the screen after an unpaid payment) gives the account's latest.
        server.register("ZY001010", req -> {
            JSONObject order = order(server, req, "fee_orders", req.params.optInt("id"));
            return HospitalServer.ok().put("patient_id", order.optString("patient_id"))
                    .put("serial_name", order.optString("serial_name")).put("serial_no", order.optString("serial_no"))
                    .put("order_no", order.optString("order_no")).put("fee", order.optString("fee"))
                    .put("is_able_delete", order.optString("is_able_delete")).put("status", order.optString("status"));
        });
        // Cancel an unpaid fee order by its serial and order numbers.
        server.register("ZY001011", req -> {
            for (JSONObject order : mine(server, req, "fee_orders")) {
                if (order.optString("serial_no").equals(req.params.optString("serial_no"))
                        && order.optString("order_no").equals(req.params.optString("order_no"))) {
                    if (!"未支付".equals(order.optString("status"))) {
                        throw new HospitalServer.Failure(600, "该订单不能取消");
                    }
                    order.put("status", "已取消").put("is_able_delete", "0");
                    return HospitalServer.ok();
                }
            }
            throw new HospitalServer.Failure(600, "订单不存在");
        });
        // Pay an unpaid fee or prepayment order again: its order data and signature for Alipay.
        server.register("ZY001012", req -> {
            int id = req.params.optInt("id");
            boolean fee = false;
            for (JSONObject order : mine(server, req, "fee_orders")) {
                fee |= order.getInt("id") == id;
            }
            JSONObject order = order(server, req, fee ? "fee_orders" : "prepay_orders", id);
            if (!"未支付".equals(order.optString(fee ? "status" : "is_able_delete"))) {
                throw new HospitalServer.Failure(600, "该订单不需支付");
            }
            String info = orderInfo(order.getString("order_no"), fee ? "示例医院门诊缴费" : "示例医院住院预缴",
                    amount(order.optString("fee")));
            billing(server, order);
            return HospitalServer.ok().put("order_data", info).put("sign_data", sign(info));
        });
        // The stays of a card that overlap start_time..end_time (empty: all).
        server.register("ZY001018", req -> {
            String patient = card(server, req, req.params.optString("patient_id"));
            String start = req.params.optString("start_time");
            String end = req.params.optString("end_time");
            JSONArray list = new JSONArray();
            for (JSONObject stay : stays(server, patient)) {
                String out = "1".equals(stay.optString("is_release")) ? LocalDate.now().toString() : stay.optString("release_time");
                if ((start.isEmpty() || out.compareTo(start) >= 0) && (end.isEmpty() || stay.optString("administration_time").compareTo(end) <= 0)) {
                    list.put(new JSONObject().put("patient_id", patient).put("visit_id", stay.optString("visit_id"))
                            .put("administration_time", stay.optString("administration_time"))
                            .put("is_release", stay.optString("is_release")).put("release_time", stay.optString("release_time")));
                }
            }
            return HospitalServer.ok().put("list", list);
        });
        // A card's fees between start_date and end_date by class (type 住院: the stays' daily fees,
        // 门诊: the paid bills' lines), each class with its total and its lines.
        server.register("ZY001017", req -> {
            String patient = card(server, req, req.params.optString("patient_id"));
            String start = req.params.optString("start_date");
            String end = req.params.optString("end_date");
            JSONArray lines = new JSONArray();
            if ("住院".equals(req.params.optString("type"))) {
                for (JSONObject stay : stays(server, patient)) {
                    JSONArray fees = stay.getJSONArray("fees");
                    for (int i = 0; i < fees.length(); i++) {
                        lines.put(fees.getJSONObject(i));
                    }
                }
            } else {
                for (JSONObject bill : bills(server, patient)) {
                    JSONArray detail = bill.getJSONArray("detail");
                    for (int i = 0; bill.optBoolean("paid") && i < detail.length(); i++) {
                        JSONObject d = detail.getJSONObject(i);
                        lines.put(new JSONObject().put("presc_date", bill.optString("paid_date"))
                                .put("item_class", bill.optString("billType")).put("item_name", d.optString("costName"))
                                .put("presc_type", "自费").put("units", d.optString("unit"))
                                .put("charges", d.optString("costSum")).put("amout", d.optString("amount")));
                    }
                }
            }
            JSONArray list = new JSONArray();
            JSONObject classes = new JSONObject();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                String date = line.optString("presc_date");
                if ((!start.isEmpty() && date.compareTo(start) < 0) || (!end.isEmpty() && date.compareTo(end) > 0)) {
                    continue;
                }
                String name = line.optString("item_class");
                if (!classes.has(name)) {
                    JSONObject c = new JSONObject().put("item_class", name).put("charges", "0.00").put("detail", new JSONArray());
                    classes.put(name, c);
                    list.put(c);
                }
                JSONObject c = classes.getJSONObject(name);
                c.getJSONArray("detail").put(line);
                c.put("charges", amount(c.getString("charges")).add(amount(line.optString("charges"))).setScale(2).toPlainString());
            }
            return HospitalServer.ok().put("list", list);
        });
        // The current stay of a card with its prepayments and costs so far.
        server.register("ZY001006", req -> {
            String patient = card(server, req, req.params.optString("patient_id"));
            for (JSONObject stay : stays(server, patient)) {
                if ("1".equals(stay.optString("is_release"))) {
                    JSONArray fees = stay.getJSONArray("fees");
                    BigDecimal costs = BigDecimal.ZERO.setScale(2);
                    for (int i = 0; i < fees.length(); i++) {
                        costs = costs.add(amount(fees.getJSONObject(i).optString("charges")));
                    }
                    return HospitalServer.ok().put("id", stay.getInt("id")).put("patient_id", patient)
                            .put("visit_id", stay.optString("visit_id")).put("admission_date_time", stay.optString("administration_time"))
                            .put("dept_code", stay.optString("dept_code")).put("dept_name", stay.optString("dept_name"))
                            .put("doctor_in_charge", stay.optString("doctor_in_charge")).put("prepayments", stay.optString("prepayments"))
                            .put("total_costs", costs.toPlainString()).put("total_charges", costs.toPlainString())
                            .put("status", stay.optString("status"));
                }
            }
            throw new HospitalServer.Failure(600, "该就诊人当前没有住院记录");
        });
        // A prepayment of fee yuan for a current stay: keeps the order, answers order data and signature.
        server.register("ZY001014", req -> {
            JSONObject stay = null;
            for (JSONObject s : stays(server, null)) {
                if (s.getInt("id") == req.params.optInt("id") && "1".equals(s.optString("is_release"))) {
                    stay = s;
                }
            }
            if (stay == null) {
                throw new HospitalServer.Failure(600, "该就诊人当前没有住院记录");
            }
            JSONObject cardOf = cardOf(server, req, stay.getString("patient_id"));
            BigDecimal fee;
            try {
                fee = new BigDecimal(req.params.optString("fee").trim());
            } catch (NumberFormatException e) {
                fee = BigDecimal.ZERO;
            }
            if (fee.signum() <= 0 || fee.scale() > 2) {
                throw new HospitalServer.Failure(600, "请输入正确的预缴金额");
            }
            int id = nextOrderId(server);
            JSONObject order = new JSONObject().put("id", id).put("login_name", cardOf.getString("login_name"))
                    .put("stay_id", stay.getInt("id")).put("order_no", String.format("YJ%08d", id))
                    .put("dept_name", stay.optString("dept_name")).put("doctor_name", stay.optString("doctor_in_charge"))
                    .put("patient_name", cardOf.optString("name")).put("fee", fee.setScale(2).toPlainString())
                    .put("date", LocalDate.now().toString()).put("admission_date_time", stay.optString("administration_time"))
                    .put("is_able_delete", "未支付");
            server.store.getJSONArray("prepay_orders").put(order);
            String info = orderInfo(order.getString("order_no"), "示例医院住院预缴", fee);
            billing(server, order);
            return HospitalServer.ok().put("order_data", info).put("sign_data", sign(info));
        });
        // The account's prepayment orders.
        server.register("ZY001015", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : mine(server, req, "prepay_orders")) {
                list.put(new JSONObject().put("id", order.getInt("id")).put("dept_name", order.optString("dept_name"))
                        .put("date", order.optString("date")).put("is_able_delete", order.optString("is_able_delete")));
            }
            return HospitalServer.ok().put("list", list);
        });
        // One prepayment order by id.
        server.register("ZY001016", req -> {
            JSONObject order = order(server, req, "prepay_orders", req.params.optInt("id"));
            JSONObject answer = HospitalServer.ok();
            for (String key : Arrays.asList("dept_name", "doctor_name", "patient_name", "fee", "date",
                    "admission_date_time", "is_able_delete")) {
                answer.put(key, order.optString(key));
            }
            return answer;
        });
    }

    /**
     * GH001018 for busType 4 (clinic fees): checks the card's unpaid bills and the money, keeps the
     * order and answers the order string for Alipay in payMsg. GH001018 has one handler
     * (RegistrationTodayApis); it sends busType 4 here.
     */
    static JSONObject payClinicFees(HospitalServer server, HospitalServer.Request req) throws JSONException {
        String patient = card(server, req, req.params.optString("patientId"));
        JSONArray chosen = chosenBills(server, patient, req.params.optString("billIds"));
        BigDecimal money = total(chosen);
        if (money.compareTo(amount(req.params.optString("payMoney"))) != 0) {
            throw new HospitalServer.Failure(600, "缴费金额与账单不符");
        }
        JSONArray ids = new JSONArray();
        for (int i = 0; i < chosen.length(); i++) {
            ids.put(chosen.getJSONObject(i).getString("billid"));
        }
        int id = nextOrderId(server);
        JSONObject order = new JSONObject().put("id", id).put("login_name", req.account().getString("login_name"))
                .put("patient_id", patient).put("serial_name", "门诊缴费").put("serial_no", "MZ" + id)
                .put("order_no", String.format("DD%08d", id)).put("fee", money.toPlainString())
                .put("bill_ids", ids).put("status", "未支付").put("is_able_delete", "1");
        server.store.getJSONArray("fee_orders").put(order);
        String info = orderInfo(order.getString("order_no"), req.params.optString("payMsg"), money);
        billing(server, order);
        return HospitalServer.ok().put("payMsg", info + "&sign=\"" + sign(info) + "\"&sign_type=\"RSA\"");
    }

    /** The card of the logged-in account with this patient_id, else 600. */
    private static JSONObject cardOf(HospitalServer server, HospitalServer.Request req, String patient) throws JSONException {
        String owner = req.account().getString("login_name");
        JSONArray cards = server.store.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.optString("patient_id").equals(patient) && card.optString("login_name").equals(owner)) {
                return card;
            }
        }
        throw new HospitalServer.Failure(600, "请先选择本账号绑定的就诊卡");
    }

    private static String card(HospitalServer server, HospitalServer.Request req, String patient) throws JSONException {
        return cardOf(server, req, patient).getString("patient_id");
    }

    private static List<JSONObject> bills(HospitalServer server, String patient) throws JSONException {
        return select(server.store.getJSONArray("clinic_bills"), "patient_id", patient);
    }

    /** The stays of a card (null: all). */
    private static List<JSONObject> stays(HospitalServer server, String patient) throws JSONException {
        return select(server.store.getJSONArray("inpatient_stays"), "patient_id", patient);
    }

    /** The account's orders of a store key. */
    private static List<JSONObject> mine(HospitalServer server, HospitalServer.Request req, String key) throws JSONException {
        return select(server.store.getJSONArray(key), "login_name", req.account().getString("login_name"));
    }

    private static List<JSONObject> select(JSONArray all, String key, String value) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            if (value == null || all.getJSONObject(i).optString(key).equals(value)) {
                list.add(all.getJSONObject(i));
            }
        }
        return list;
    }

    /** One of the account's orders by id; 0 gives the latest. */
    private static JSONObject order(HospitalServer server, HospitalServer.Request req, String key, int id) throws JSONException {
        List<JSONObject> orders = mine(server, req, key);
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (id == 0 || orders.get(i).getInt("id") == id) {
                return orders.get(i);
            }
        }
        throw new HospitalServer.Failure(600, "订单不存在");
    }

    /** The card's unpaid bills named by the comma-joined ids, else 600. */
    private static JSONArray chosenBills(HospitalServer server, String patient, String billIds) throws JSONException {
        JSONArray chosen = new JSONArray();
        for (String id : billIds.split(",")) {
            JSONObject found = null;
            for (JSONObject bill : bills(server, patient)) {
                if (bill.optString("billid").equals(id.trim()) && !bill.optBoolean("paid")) {
                    found = bill;
                }
            }
            if (found == null) {
                throw new HospitalServer.Failure(600, "缴费项目不存在或已缴费");
            }
            chosen.put(found);
        }
        return chosen;
    }

    /** The bills' money plus their tubes and blood draws. */
    private static BigDecimal total(JSONArray bills) throws JSONException {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (int i = 0; i < bills.length(); i++) {
            JSONObject bill = bills.getJSONObject(i);
            sum = sum.add(amount(bill.optString("billmoney")));
            JSONObject tube = bill.optJSONObject("tube");
            if (tube != null) {
                sum = sum.add(amount(tube.optString("amount")).multiply(amount(tube.optString("sumCount"))))
                        .add(amount(tube.optString("booldAmount")).multiply(amount(tube.optString("limitBloodTime"))));
            }
        }
        return sum.setScale(2);
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static int nextOrderId(HospitalServer server) throws JSONException {
        int max = 0;
        for (String key : new String[] {"fee_orders", "prepay_orders"}) {
            JSONArray all = server.store.getJSONArray(key);
            for (int i = 0; i < all.length(); i++) {
                max = Math.max(max, all.getJSONObject(i).getInt("id"));
            }
        }
        return max + 1;
    }

    private static String orderInfo(String orderNo, String subject, BigDecimal money) {
        return "partner=\"2088000000000000\"&out_trade_no=\"" + orderNo + "\"&subject=\"" + subject
                + "\"&total_fee=\"" + money.setScale(2).toPlainString() + "\"";
    }

    /**
     * Alipay checks an order string marked sign_type "RSA" (as payClinicFees marks it) against an
     * RSA signature, but this returns a hex SHA-256 digest of the order string, so sign_data and
     * the sign in payMsg are filled without being real signatures.
     */
    private static String sign(String info) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(info.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Alipay's notice to the hospital, as the billing stand-in answers the payment: unpaid leaves
     * the order open; paid (set by test code only) marks the order, its bills or its stay's
     * prepayments paid.
     */
    private static void billing(HospitalServer server, JSONObject order) throws JSONException {
        if (!PayTask.PAID_FOR_TESTS) {
            return;
        }
        String today = LocalDate.now().toString();
        if (order.has("stay_id")) {
            order.put("is_able_delete", "已支付");
            for (JSONObject stay : stays(server, null)) {
                if (stay.getInt("id") == order.getInt("stay_id")) {
                    stay.put("prepayments", amount(stay.optString("prepayments")).add(amount(order.getString("fee"))).setScale(2).toPlainString());
                }
            }
            return;
        }
        order.put("status", "已支付").put("is_able_delete", "0");
        JSONArray ids = order.getJSONArray("bill_ids");
        for (int i = 0; i < ids.length(); i++) {
            for (JSONObject bill : bills(server, order.getString("patient_id"))) {
                if (bill.optString("billid").equals(ids.getString(i))) {
                    bill.put("paid", true).put("paid_date", today).put("rcpt_no", "R" + today.replace("-", "") + order.getInt("id") + i);
                }
            }
        }
    }
}

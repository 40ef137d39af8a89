/*
 * Maps one payment order from JSON, with id as an int that defaults to 0 and every amount,
 * including fee and the extra, credits and purchase charges, as text.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

/**
 * 订单
 */
public class ListItemOrderModel {
    public int id;
    public String fee;
    public String patient_id;
    public String order_no;
    public String serial_no;
    public String serial_name;
    public String extra_charge;
    public String credits_charge;
    public String purchase_charge;// 健康宝账户支付金额

    public ListItemOrderModel(JSONObject object) {
        // Missing keys give empty strings rather than null, so an absent charge reads as empty
        // text, not as zero.
        id = object.optInt("id");
        fee = object.optString("fee");
        patient_id = object.optString("patient_id");
        order_no = object.optString("order_no");
        serial_no = object.optString("serial_no");
        serial_name = object.optString("serial_name");
        patient_id = object.optString("patient_id");
        fee = object.optString("fee");
        extra_charge = object.optString("extra_charge");
        credits_charge = object.optString("credits_charge");
        purchase_charge = object.optString("purchase_charge");

    }
}

package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 预约取号-支付: the pay string the server answers for Alipay.
 */
public class PayModel {
    /**
     * 给支付宝的支付串
     */
    public String payMsg;

    public PayModel(JSONObject jo) {
        payMsg = jo.optString("payMsg");
    }
}

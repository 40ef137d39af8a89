package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 当日挂号-支付: the pay string the server answers for Alipay.
 */
public class CurrentRegisterPayModel {
    /**
     * 给支付宝的支付串
     */
    public String payMsg;

    public CurrentRegisterPayModel(JSONObject jo) {
        payMsg = jo.optString("payMsg");
    }
}

/*
 * Holds the two payment strings read from JSON, each empty when its key is absent.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

public class PayModel {
    public String sign_data;//给第三方的加密串
    public String order_data;

    public PayModel(JSONObject jo) {
        sign_data = jo.optString("sign_data");
        order_data = jo.optString("order_data");
    }
}

/*
 * Holds the fields of a payment request copied from a JSON object; optString turns any missing key
 * into an empty string, not null.
 */
package com.lanbevo.lanrelor.rubikpay.model;

import org.json.JSONObject;

public class WXPayModel {

    public String prepayid;
    public String timestamp;
    public String appid;
    public String wx_package;
    public String noncestr;
    public String partnerid;
    public String sign;


    public WXPayModel(JSONObject object) {
        prepayid = object.optString("prepayId");
        timestamp =object.optString("timeStamp");
        appid = object.optString("appId");
        // The JSON key package is a Java keyword, so it is stored in wx_package.
        wx_package = object.optString("package");
        noncestr = object.optString("noncestr");
        partnerid = object.optString("partnerId");
        sign = object.optString("sign");


    }


}

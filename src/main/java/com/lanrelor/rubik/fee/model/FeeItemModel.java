/*
 * Builds one fee item from JSON by copying its text fields and turning its detail array into
 * FeeItemDetailModel entries through ParseUtil. It also adds two flags that are not part of the
 * JSON.
 */
package com.lanrelor.rubik.fee.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

/**
 * 预缴费子项目
 */
public class FeeItemModel {
    public String serial_no;
    public String dosage;
    public String doctor_name;
    public String order_seq;
    public String item_class;
    public String item_name;
    public String amount;
    public String charges;
    public String type;
    public boolean isSelect;
    public boolean isExpend;
    public ArrayList<FeeItemDetailModel> detail;

    public FeeItemModel(JSONObject object) {
        serial_no = object.optString("serial_no");
        doctor_name = object.optString("doctor_name");
        order_seq = object.optString("order_seq");
        item_class = object.optString("item_class");
        item_name = object.optString("item_name");
        amount = object.optString("amount");
        type = object.optString("type");
        charges = object.optString("charges");
        // detail is still null when it is handed to parseList, and the list that parseList returns
        // becomes the field.
        detail = ParseUtil.parseList(detail, object.optJSONArray("detail"), FeeItemDetailModel.class);
        // Each new item starts selected and collapsed, whatever the JSON holds.
        isSelect = true;
        isExpend = false;
    }
}

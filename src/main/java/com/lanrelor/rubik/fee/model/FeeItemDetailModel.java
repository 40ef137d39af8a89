/*
 * Copies the fields of one fee detail entry from a JSON object into public String fields, one key
 * per field.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

/**
 * 预缴费子详情
 */
public class FeeItemDetailModel {
    public String serial_no;
    public String dosage;
    public String doctor_name;
    public String order_seq;
    public String item_class;
    public String item_name;
    public String amount;
    public String charges;
    public String itemNote;
    public String type;

    /**
     * The object is read without a null check, so it must not be null; any absent key becomes an
     * empty string.
     */
    public FeeItemDetailModel(JSONObject object) {
        serial_no = object.optString("serial_no");
        doctor_name = object.optString("doctor_name");
        order_seq = object.optString("order_seq");
        item_class = object.optString("item_class");
        item_name = object.optString("item_name");
        amount = object.optString("amount");
        charges = object.optString("charges");
        itemNote = object.optString("itemNote");

    }
}

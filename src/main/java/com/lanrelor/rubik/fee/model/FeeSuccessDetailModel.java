/*
 * Reads one paid fee record from JSON into String fields, where each absent key gives an empty
 * string; status and is_able_delete stay as raw text.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

/**
 * 历史缴费
 */
public class FeeSuccessDetailModel {
    public String patient_id;
    public String serial_name;
    public String serial_no;
    public String order_no;
    public String fee;
    public String is_able_delete;
    public String status;

    public FeeSuccessDetailModel(JSONObject object) {
        patient_id = object.optString("patient_id");
        serial_name = object.optString("serial_name");
        serial_no = object.optString("serial_no");
        order_no = object.optString("order_no");
        fee = object.optString("fee");
        is_able_delete = object.optString("is_able_delete");
        status = object.optString("status");
    }
}

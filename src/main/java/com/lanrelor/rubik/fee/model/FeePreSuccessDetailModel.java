/*
 * Copies the detail of one finished prepayment from a JSON object into String fields. The object
 * must be non-null, and each missing key gives an empty string.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

/**
 * 预缴费历史详情
 */
public class FeePreSuccessDetailModel {
    public String dept_name;
    public String doctor_name;
    public String patient_name;
    public String fee;
    public String date;
    public String admission_date_time;
    public String is_able_delete;

    public FeePreSuccessDetailModel(JSONObject object) {
        dept_name = object.optString("dept_name");
        doctor_name = object.optString("doctor_name");
        patient_name = object.optString("patient_name");
        fee = object.optString("fee");
        date = object.optString("date");
        admission_date_time = object.optString("admission_date_time");
        // is_able_delete stays as text, so any check on it has to compare strings rather than
        // booleans.
        is_able_delete = object.optString("is_able_delete");
    }
}

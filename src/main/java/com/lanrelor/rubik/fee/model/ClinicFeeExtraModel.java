/*
 * Holds the extra attributes of a clinic prepayment read from one JSON object, with every value
 * kept as text, including numeric-looking ones such as amount and sumCount.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

/**
 * 预缴费附件
 */
public class ClinicFeeExtraModel {
    public String amount;
    public String patientID;
    public String visit_date;
    public String visit_no;
    public String serial_no;
    public String appoint_no;
    public String canalType;
    public String sumCount;
    public String bloodType;
    public String dodepartCode;
    public String setDepartCode;
    public String booldAmount;
    public String limitBloodTime;

    public ClinicFeeExtraModel(JSONObject object) {
        // A null object leaves every field null. Otherwise optString turns a missing key into an
        // empty string, so callers must handle both null and empty values.
        if (object != null) {
            amount = object.optString("amount");
            patientID = object.optString("patientID");
            visit_date = object.optString("visit_date");
            visit_no = object.optString("visit_no");
            serial_no = object.optString("serial_no");
            appoint_no = object.optString("appoint_no");
            canalType = object.optString("canalType");
            sumCount = object.optString("sumCount");
            bloodType = object.optString("bloodType");
            dodepartCode = object.optString("dodepartCode");
            setDepartCode = object.optString("setDepartCode");
            booldAmount = object.optString("booldAmount");
            limitBloodTime = object.optString("limitBloodTime");
        }
    }
}

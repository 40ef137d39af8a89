/*
 * Maps one prepayment record from JSON onto public fields, with id as an int and every other
 * value, including the money totals, as text.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

/**
 * 预缴费
 */
public class FeePreModel {
    public int id;
    public String patient_id;
    public String visit_id;
    public String admission_date_time;
    public String dept_code;
    public String dept_name;
    public String doctor_in_charge;
    public String prepayments;
    public String total_costs;
    public String total_charges;
    public String status;

    public FeePreModel(JSONObject object) {
        // optInt yields 0 when id is missing or cannot be read as a number, so a real id of 0
        // can't be told apart from an absent one.
        id = object.optInt("id");
        patient_id = object.optString("patient_id");
        visit_id = object.optString("visit_id");
        admission_date_time = object.optString("admission_date_time");
        dept_code = object.optString("dept_code");
        dept_name = object.optString("dept_name");
        doctor_in_charge = object.optString("doctor_in_charge");
        prepayments = object.optString("prepayments");
        total_costs = object.optString("total_costs");
        total_charges = object.optString("total_charges");
        status = object.optString("status");
    }
}

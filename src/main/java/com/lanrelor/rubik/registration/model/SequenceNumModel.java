/*
 * Stores sixteen string values from one JSON object in public fields, each read with optString
 * under a key identical to the field name. Numeric-looking values such as queue_no, wait_count and
 * return_count stay strings, and no conversion or validation happens here.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class SequenceNumModel {
    public String area_memo;
    public String area_name;
    public String call_doctor;
    public String data_type;
    public String dept_name;
    public String group_name;
    public String patient_id;
    public String patient_name;
    /**
     * Queue positions and counts are strings, so comparing or sorting them as text gives "10"
     * before "9". Parse them before doing arithmetic.
     */
    public String queue_no;
    public String reg_datetime;
    public String sex;
    public String special;
    public String status;
    public String visit_room;
    public String return_count;
    public String wait_count;

    /**
     * The only constructor takes JSON. Passing null leaves all sixteen fields null rather than
     * empty.
     */
    public SequenceNumModel(JSONObject json) {
        if (json != null) {
            this.data_type = json.optString("data_type");
            this.patient_id = json.optString("patient_id");
            this.patient_name = json.optString("patient_name");
            this.sex = json.optString("sex");
            this.dept_name = json.optString("dept_name");
            this.group_name = json.optString("group_name");
            this.reg_datetime = json.optString("reg_datetime");
            this.queue_no = json.optString("queue_no");
            this.special = json.optString("special");
            this.status = json.optString("status");
            this.wait_count = json.optString("wait_count");
            this.call_doctor = json.optString("call_doctor");
            this.area_name = json.optString("area_name");
            this.area_memo = json.optString("area_memo");
            this.visit_room = json.optString("visit_room");

            // Read separately from the block above but in the same way. An absent key yields an
            // empty string.
            this.return_count = json.optString("return_count");
        }
    }
}

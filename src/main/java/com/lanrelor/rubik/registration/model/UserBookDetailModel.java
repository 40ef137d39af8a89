/*
 * Fills nineteen public fields from one JSON object: id through optInt and the others through
 * optString, each under a key equal to the field name. Values are stored exactly as received, with
 * no type conversion beyond id, and a null json leaves the strings null and id at 0.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class UserBookDetailModel {

    public int id;
    public String dept_name;
    /**
     * The key is read with a capital O as "Order_time", so it must match the response casing
     * exactly.
     */
    public String Order_time;
    public String doct_name;
    public String date;
    public String id_card;
    public String name;
    public String phone;
    public String reg_id;
    public String pre_time_type;
    /**
     * The three fee fields and age are kept as strings, so an absent key shows up as an empty
     * string, not 0.
     */
    public String registration_fee;
    public String reserve_fee;
    public String clinic_fee;
    public String location;
    public String status;
    public String is_able_delete;
    public String visit_no;
    public String age;
    public String outp_type_name;

    public UserBookDetailModel(JSONObject json){
        if (json != null){
            this.id = json.optInt("id");
            this.dept_name=json.optString("dept_name");
            this.Order_time = json.optString("Order_time");
            this.doct_name = json.optString("doct_name");
            this.date = json.optString("date");
            this.id_card = json.optString("id_card");
            this.name = json.optString("name");
            this.phone = json.optString("phone");
            this.reg_id = json.optString("reg_id");
            this.pre_time_type = json.optString("pre_time_type");
            this.registration_fee = json.optString("registration_fee");
            this.reserve_fee = json.optString("reserve_fee");
            this.clinic_fee = json.optString("clinic_fee");
            this.location = json.optString("location");
            this.status = json.optString("status");
            // Stored as whatever string the server sends. Callers compare it as text, because no
            // boolean conversion is done.
            this.is_able_delete = json.optString("is_able_delete");
            this.visit_no = json.optString("visit_no");
            this.age = json.optString("age");
            this.outp_type_name = json.optString("outp_type_name");
        }
    }
}

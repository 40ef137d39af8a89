/*
 * Copies thirteen values from a JSON object into public fields keyed by their own snake_case
 * names: id as an int, the rest as strings. The field set matches RegisterDetail except that
 * location replaces id_card. A no-argument constructor is also provided.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class RegisterResultModel {

    public int id;
    public String reg_id;
    public String pre_date;
    public String am_pm_flag;
    public String regist_fee;
    public String clinic_fee;
    public String week_name;
    public String source_view;
    public String dept_name;
    public String doctor_name;
    public String name;
    public String phone;
    public String location;

    public RegisterResultModel(JSONObject json){
        if (json != null){
            // A missing or non-numeric "id" becomes 0 through optInt, and a null json also leaves
            // it 0.
            this.id = json.optInt("id");
            this.reg_id=json.optString("reg_id");
            this.pre_date = json.optString("pre_date");
            this.am_pm_flag = json.optString("am_pm_flag");
            this.regist_fee = json.optString("regist_fee");
            this.clinic_fee = json.optString("clinic_fee");
            this.week_name = json.optString("week_name");
            this.source_view = json.optString("source_view");
            this.dept_name = json.optString("dept_name");
            this.doctor_name = json.optString("doctor_name");
            this.name = json.optString("name");
            this.phone = json.optString("phone");
            this.location = json.optString("location");
        }
    }

    /**
     * Produces an object with id 0 and all String fields null, for callers that assign fields
     * themselves.
     */
    public RegisterResultModel(){
        super();
    }
}

/*
 * Maps a JSON object onto thirteen public fields whose snake_case keys match the field names. id
 * is read as an int and the rest as strings. A second, no-argument constructor leaves every field
 * at its Java default, for code that fills the object by hand.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class RegisterDetail {

    public int id;

    public String am_pm_flag;

    public String clinic_fee;

    public String dept_name;

    public String doctor_name;

    public String id_card;

    public String name;

    public String phone;

    public String pre_date;

    public String regist_fee;

    public String reg_id;

    public String source_view;

    public String week_name;

    public RegisterDetail(JSONObject json) {
        if (json != null) {
            // optInt yields 0 when "id" is absent or not numeric, so a stored 0 cannot be told
            // apart from a missing id.
            this.id = json.optInt("id");
            this.reg_id = json.optString("reg_id");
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
            this.id_card = json.optString("id_card");
        }
    }
    /**
     * Leaves id at 0 and every String null, whereas the JSON constructor stores empty strings for
     * absent keys.
     */
    public RegisterDetail(){
        super();
    }
}

/*
 * Copies thirteen values from a JSON object into public String fields, id included, using
 * optString so that absent keys become empty strings. One mapping differs from the naming pattern:
 * fee is read from the "clinic_fee" key.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class UserBookDetailModelDeprecated {

    /**
     * Unlike the other booking models, id is a String here, so a numeric id arrives in text form
     * and 0 is never substituted.
     */
    public String id;
    public String dept_name;
    public String doct_name;
    public String date;
    public String reg_no;
    public String id_card;
    public String treatment_card;
    public String name;
    public String reg_id;
    public String fee;
    public String status;
    public String phone;
    public String is_able_delete;

    public UserBookDetailModelDeprecated(JSONObject json) {
        if (json != null) {
            this.id = json.optString("id");
            this.dept_name = json.optString("dept_name");
            this.doct_name = json.optString("doct_name");
            this.date = json.optString("date");
            this.reg_no = json.optString("reg_no");
            this.id_card = json.optString("id_card");
            this.treatment_card = json.optString("treatment_card");
            this.name = json.optString("name");
            this.reg_id=json.optString("reg_id");
            // The only field whose JSON key differs from its name. Renaming the key string changes
            // where fee comes from.
            this.fee = json.optString("clinic_fee");
            this.status = json.optString("status");
            this.phone = json.optString("phone");
            this.is_able_delete = json.optString("is_able_delete");

        }
    }
}

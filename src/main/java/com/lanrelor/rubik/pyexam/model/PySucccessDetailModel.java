/*
 * Holds the full detail of one exam booking: the exam, the patient's personal data, the scheduled
 * date and time, and the status, all read from one JSON object. Every field except id is kept as
 * the raw string.
 */
package com.lanrelor.rubik.pyexam.model;

import org.json.JSONObject;

public class PySucccessDetailModel {

    public int id;
    public String exam_name;
    public String exam_price;
    public String reg_id;
    public String source;
    public String name;
    public String id_card;
    public String brith;
    public String phone;
    public String age;
    public String sex;
    public String is_marriage;
    public String exam_date;
    public String exam_time;
    public String status;
    public String is_able_delete;

    public PySucccessDetailModel(JSONObject obj) {
        // id falls back to 0 when absent. All other fields fall back to an empty string.
        id = obj.optInt("id");
        exam_name = obj.optString("exam_name");
        exam_price = obj.optString("exam_price");
        reg_id = obj.optString("reg_id");
        source = obj.optString("source");
        name = obj.optString("name");
        id_card = obj.optString("id_card");
        // The key is read exactly as "brith", so the JSON must use that spelling for the field to
        // be filled.
        brith = obj.optString("brith");
        phone = obj.optString("phone");
        age = obj.optString("age");
        sex = obj.optString("sex");
        is_marriage = obj.optString("is_marriage");
        exam_date = obj.optString("exam_date");
        exam_time = obj.optString("exam_time");
        status = obj.optString("status");
        is_able_delete = obj.optString("is_able_delete");
    }
}

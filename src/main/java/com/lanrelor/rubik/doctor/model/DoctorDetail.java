/*
 * Adds sex, place, time text and registration fee to the doctor list-item fields, read from the
 * same JSON object. Missing keys give empty strings.
 */
package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

public class DoctorDetail extends ListItemDoctor {
    public String sex;
    public String place;
    public String timeStr;
    public String register_fee;

    public DoctorDetail(JSONObject obj) {
        super(obj);
        sex = obj.optString("sex");
        place = obj.optString("place");
        timeStr = obj.optString("timeStr");
        register_fee = obj.optString("register_fee");
    }
}

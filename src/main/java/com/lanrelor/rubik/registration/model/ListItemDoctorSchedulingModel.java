package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * One schedule row under a doctor of the booking tree: the clinic date, its time text and the
 * clinic type.
 */
public class ListItemDoctorSchedulingModel {
    public String clinic_date;
    public String time_desc;
    public String clinic_type;

    public ListItemDoctorSchedulingModel(JSONObject obj) {
        if (obj != null) {
            clinic_date = obj.optString("clinic_date");
            time_desc = obj.optString("time_desc");
            clinic_type = obj.optString("clinic_type");
        }
    }
}

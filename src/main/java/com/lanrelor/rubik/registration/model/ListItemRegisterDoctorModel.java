package com.lanrelor.rubik.registration.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One doctor session of the schedule list, grouped under a date header by type: the doctor, the
 * clinic type and time, the fee and the slots ("nos") with their booking flag.
 */
public class ListItemRegisterDoctorModel {
    public int type;
    public String outp_date;
    public String week_name;
    public String doctor_name;
    public String outp_type_name;
    public String time_interval;
    public String registration_fee;
    public ArrayList<Nos> noss = new ArrayList<Nos>();

    public ListItemRegisterDoctorModel(JSONObject obj) {
        if (obj != null) {
            type = obj.optInt("type");
            outp_date = obj.optString("outp_date");
            week_name = obj.optString("week_name");
            doctor_name = obj.optString("doctor_name");
            outp_type_name = obj.optString("outp_type_name");
            time_interval = obj.optString("time_interval");
            registration_fee = obj.optString("registration_fee");
            JSONArray ja = obj.optJSONArray("nos");
            for (int i = 0; ja != null && i < ja.length(); i++) {
                noss.add(new Nos(ja.optJSONObject(i)));
            }
        }
    }

    /** One slot; regflag "1" means it can be booked. */
    public static class Nos {
        public String regflag;

        public Nos(JSONObject obj) {
            regflag = obj == null ? "" : obj.optString("regflag");
        }
    }
}

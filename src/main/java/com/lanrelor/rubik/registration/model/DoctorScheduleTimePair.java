package com.lanrelor.rubik.registration.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One time slot of a doctor's schedule: its id, start and end time and whether it can still be
 * booked. Serializable, so a schedule can write its list into a Parcel.
 */
public class DoctorScheduleTimePair implements Serializable {
    public String part_time_id;
    public String start_time;
    public String end_time;
    public String regflag;

    public DoctorScheduleTimePair(JSONObject obj) {
        if (obj != null) {
            part_time_id = obj.optString("part_time_id");
            start_time = obj.optString("start_time");
            end_time = obj.optString("end_time");
            regflag = obj.optString("regflag");
        }
    }
}

/*
 * Groups the doctors available on one visit date, turning the doctorsByTime array of a JSON object
 * into ListItemDoctorByTime items.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListItemRegisterByTime implements Serializable {
    public String week_name;
    public String outp_date;

    public ArrayList<ListItemDoctorByTime> doctorByTimeList = new ArrayList<>();

    public ListItemRegisterByTime(JSONObject obj) {
        // A null obj leaves both date fields null and the list empty, and a missing array also
        // leaves the list empty.
        if (obj != null) {
            outp_date = obj.optString("outp_date");
            week_name = obj.optString("week_name");
            JSONArray ja = obj.optJSONArray("doctorsByTime");

            for(int i = 0;ja != null && i < ja.length();i++) {
                doctorByTimeList.add(new ListItemDoctorByTime(ja.optJSONObject(i)));
            }
        }
    }
}

/*
 * Holds one doctor in the by-doctor listing along with that doctor's schedule entries, built from
 * the nested doctorsByName array.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListItemRegisterByName implements Serializable {
    public String specialty;
    public String doctor_no;
    public String doctor_name;
    public String doctor_title;
    public String reserve_flag;
    public String outp_type_name;
    public String clinicTypeName;

    public ArrayList<ListItemDoctorByName> doctorsByName = new ArrayList<>();

    /**
     * No null check, so a null obj throws NullPointerException.
     */
    public ListItemRegisterByName(JSONObject obj) {
        specialty = obj.optString("specialty");
        doctor_no = obj.optString("doctor_no");
        doctor_name = obj.optString("doctor_name");
        doctor_title = obj.optString("doctor_title");
        reserve_flag = obj.optString("reserve_flag");
        outp_type_name = obj.optString("outp_type_name");
        clinicTypeName = obj.optString("clinicTypeName");
        JSONArray ja = obj.optJSONArray("doctorsByName");

        // The ja != null test leaves doctorsByName empty when the key is absent. Each element must
        // be an object, since ListItemDoctorByName also has no null check.
        for(int i = 0;ja != null && i < ja.length();i++) {
            doctorsByName.add(new ListItemDoctorByName(ja.optJSONObject(i)));
        }
    }
}

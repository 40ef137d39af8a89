package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * A doctor heading the booking tree: name and title.
 */
public class ListItemRegisterDoctor {
    public String doctor_name;
    public String doctor_title;

    public ListItemRegisterDoctor(JSONObject obj) {
        if (obj != null) {
            doctor_name = obj.optString("doctor_name");
            doctor_title = obj.optString("doctor_title");
        }
    }
}

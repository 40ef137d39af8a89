package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

/**
 * One doctor of the search results; DoctorDetail adds the detail fields to it.
 */
public class ListItemDoctor {
    public long id;
    public String name;
    public String photo;
    public String position;
    public String especial_skill;

    public ListItemDoctor(JSONObject obj) {
        id = obj.optLong("id");
        name = obj.optString("name");
        photo = obj.optString("photo");
        position = obj.optString("position");
        especial_skill = obj.optString("especial_skill");
    }
}

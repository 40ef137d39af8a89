/*
 * Holds one doctor's profile fields read from JSON; the class is Serializable with a fixed
 * serialVersionUID.
 */
package com.lanrelor.rubik.online.model;

import java.io.Serializable;

import org.json.JSONObject;

public class OnlineDoctorListItemModel implements Serializable {
    private static final long serialVersionUID = 108227680047274665L;
    public int    id;
    public int    user_id;
    public String name;
    public String photo;
    public String position;
    public String introduction;
    public double score;
    public String especial_skill;
    public String is_fast;
    public String is_good;

    /**
     * With a null json every field keeps its Java default: 0 for the ids, 0.0 for score and null
     * for the strings. With a non-null object, a missing score becomes NaN and missing strings
     * become "", so callers see different values in the two cases.
     */
    public OnlineDoctorListItemModel(JSONObject json) {
        if (json != null) {
            id = json.optInt("id");
            user_id = json.optInt("user_id");
            name = json.optString("name");
            photo = json.optString("photo");
            position = json.optString("position");
            introduction = json.optString("introduction");
            score = json.optDouble("score");
            especial_skill = json.optString("especial_skill");
            is_fast = json.optString("is_fast");
            is_good = json.optString("is_good");
        }
    }
}

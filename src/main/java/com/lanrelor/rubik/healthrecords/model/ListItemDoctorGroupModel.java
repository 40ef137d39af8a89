/*
 * Holds one doctor-group list entry built from a JSON object, or left at Java defaults (null
 * strings, zero ids) by the no-argument constructor.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class ListItemDoctorGroupModel {

    //	{
    //		"id":10,
    //		"name":"治疗方案",
    //		"type":"1",
    //			"status":1
    //			"is_read":["Y", "N"]
    //			"target_id":3
    //	}
    public long id;
    public String name;
    public String type;
    public String status;
    public String is_read;
    public long target_id;

    public ListItemDoctorGroupModel(JSONObject j) {
        id = j.optLong("id");
        name = j.optString("name");
        type = j.optString("type");
        // status arrives as a JSON number in the sample, so optString turns 1 into "1".
        status = j.optString("status");
        // Unlike the other text fields, is_read stays null rather than empty when the key is
        // absent, so readers must check for null.
        if (j.has("is_read")) {
            is_read = j.optString("is_read");
        }
        target_id = j.optLong("target_id");
    }

    public ListItemDoctorGroupModel() {

    }


}

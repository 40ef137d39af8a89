/*
 * Holds one disease-history entry read from a JSON object; id falls back to 0 and each text field
 * to an empty string when its key is missing.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class ListItemDiseaseHistoryModel {

    //	{
    //		"id":52,
    //		"name":"脑梗塞",
    //		"type":"断血",
    //		"time":"2010-08-12",
    //		"detail":""
    //	},
    public long id;
    public String name;
    public String type;
    public String time;
    public String detail;

    public ListItemDiseaseHistoryModel(JSONObject j) {
        id = j.optLong("id");
        name = j.optString("name");
        type = j.optString("type");
        time = j.optString("time");
        detail = j.optString("detail");
    }
}

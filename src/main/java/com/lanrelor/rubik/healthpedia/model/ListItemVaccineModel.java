package com.lanrelor.rubik.healthpedia.model;

import org.json.JSONObject;

/**
 * One vaccine row of the schedule or search list: its id, name and when it is given.
 */
public class ListItemVaccineModel {
    public long id;
    public String name;
    public String inoculation_time;

    public ListItemVaccineModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        inoculation_time = json.optString("inoculation_time");
    }
}

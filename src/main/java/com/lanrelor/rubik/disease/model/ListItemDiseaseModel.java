package com.lanrelor.rubik.disease.model;

import org.json.JSONObject;

/**
 * One disease of a list: its id (a long, as the detail screen reads it) and name.
 */
public class ListItemDiseaseModel {
    public long id;
    public String name;

    public ListItemDiseaseModel(JSONObject json) {
        this.id = json.optLong("id");
        this.name = json.optString("name");
    }
}

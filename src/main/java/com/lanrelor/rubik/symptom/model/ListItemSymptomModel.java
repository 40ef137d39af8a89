package com.lanrelor.rubik.symptom.model;

import org.json.JSONObject;

/**
 * One symptom of a body part, as the symptom list answers it.
 */
public class ListItemSymptomModel {
    public long id;
    public String name;

    public ListItemSymptomModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}

package com.lanrelor.rubik.healthpedia.model;

import org.json.JSONObject;

/**
 * One first-aid entry: its name and its HTML content.
 */
public class FristAidDetailModel {
    public String name;
    public String content;

    public FristAidDetailModel(JSONObject json) {
        name = json.optString("name");
        content = json.optString("content");
    }
}

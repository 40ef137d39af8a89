package com.lanrelor.rubik.healthpedia.model;

import org.json.JSONObject;

/**
 * One row of a first-aid list (a class, an entry or a search result): its id and name.
 */
public class ListItemFristAid {
    public long id;
    public String name;

    public ListItemFristAid(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}

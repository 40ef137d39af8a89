package com.lanrelor.rubik.medicine.model;

import org.json.JSONObject;

/**
 * One text row of a medicine list: its id and the name it shows.
 */
public class ListItemTextCategoryModel {
    public long id;
    public String name;

    public ListItemTextCategoryModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}

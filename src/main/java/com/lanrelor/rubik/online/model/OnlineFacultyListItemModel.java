/*
 * Holds a faculty's id and name read from JSON; there is no null check, so a null object throws
 * NullPointerException, and a missing id becomes 0.
 */
package com.lanrelor.rubik.online.model;

import java.io.Serializable;

import org.json.JSONObject;

public class OnlineFacultyListItemModel implements Serializable {
    private static final long serialVersionUID = 8877527235147973211L;
    public long   id;
    public String name;

    public OnlineFacultyListItemModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}

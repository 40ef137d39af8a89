/*
 * Copies a doctor entry's id and five text fields out of a JSON object. A missing id reads as 0
 * and a missing text field as an empty string.
 */
package com.lanrelor.rubik.groupdoctor.model;

import org.json.JSONObject;

public class ListItemAllDoctor {
    public long id;
    public String name;
    public String department;
    public String position;
    public String barcode;
    public String type;

    public ListItemAllDoctor(JSONObject obj) {
        this.id = obj.optLong("id");
        this.name = obj.optString("name");
        this.department = obj.optString("department");
        this.position = obj.optString("position");
        this.barcode = obj.optString("barcode");
        this.type = obj.optString("type");
    }
}

/*
 * Holds one row of the doctor list, either parsed from a JSON object or built locally from a type
 * and a name.
 */
package com.lanrelor.rubik.groupdoctor.model;

import org.json.JSONObject;

public class ListItemMyDoctor {
    public long id;
    public String name;
    public String url;
    public String type;
    public String is_read;
    public String status;
    public long target_id;

    /**
     * Only type and name are set. id and target_id stay 0 and is_read stays null, so the list
     * adapter handles this row like any is_read other than "1".
     */
    public ListItemMyDoctor(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public ListItemMyDoctor(JSONObject obj) {
        this.id = obj.optLong("id");
        this.name = obj.optString("name");
        this.url = obj.optString("url");
        this.type = obj.optString("type");
        this.is_read = obj.optString("is_read");
        this.status = obj.optString("status");
        this.target_id = obj.optLong("target_id");
    }
}

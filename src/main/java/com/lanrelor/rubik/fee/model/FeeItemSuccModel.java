/*
 * Reads one completed fee record from JSON. id falls back to 0 when its key is absent or not
 * numeric, and the string fields fall back to empty strings.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

public class FeeItemSuccModel {
    public int id;
    public String serial_name;
    public String is_able_delete;
    public String status;

    public FeeItemSuccModel(JSONObject object) {
        id = object.optInt("id");
        serial_name = object.optString("serial_name");
        is_able_delete = object.optString("is_able_delete");
        status = object.optString("status");
    }
}

/*
 * Holds one saved test-record entry parsed from JSON, with id defaulting to 0 and each text field
 * to an empty string.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class ListItemRecordSaveModel {

    //	{
    //		"id":131853,
    //		"test_name":"细菌培养",
    //		"report_type":"1",
    //		"is_read":"Y"
    //	}
    public long id;
    public String test_name, report_type, entry_time, is_read;

    public ListItemRecordSaveModel(JSONObject j) {
        id = j.optLong("id");
        test_name = j.optString("test_name");
        report_type = j.optString("report_type");
        is_read = j.optString("is_read");
        // entry_time is optional in the payload and becomes an empty string when it is missing.
        if (j.has("entry_time")) {
            entry_time = j.optString("entry_time");
        } else {
            entry_time = "";
        }

    }
}

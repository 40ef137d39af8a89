/*
 * Holds one time slot of a schedule item as four strings read from JSON. Being Serializable, it
 * can travel inside the nos lists of serialized doctor items.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemSerialNo implements Serializable {

    public String part_time_id;
    public String start_time;
    public String end_time;
    public String regflag;

    public ListItemSerialNo(JSONObject obj) {
        // A null obj is accepted and leaves all four fields null.
        if (obj != null) {
            part_time_id = obj.optString("part_time_id");
            start_time = obj.optString("start_time");
            end_time = obj.optString("end_time");
            regflag = obj.optString("regflag");
        }
    }
}

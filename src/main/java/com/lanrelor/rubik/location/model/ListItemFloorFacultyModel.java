/*
 * Turns one JSON object into a list row that is either a separator header (type 0) or an entry
 * (type 1), chosen by which keys are present.
 */
package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;

public class ListItemFloorFacultyModel implements MultiTypeViewTypeListener {

    public String name;
    public boolean isSeparator;
    public int id;

    public int type;

    /**
     * Keys are tested in this order, so build_name wins over the rest, and id stays -1 unless
     * build_id comes with floor and faculty_name. Example: floor "3F" with faculty_name "X" gives
     * name "3F   X", type 1, id -1. An object with none of these keys leaves name null and type 0,
     * with isSeparator false.
     */
    public ListItemFloorFacultyModel(JSONObject o) {
        id = -1;
        if (o.has("build_name")) {
            type = 0;
            name = o.optString("build_name");
            isSeparator = true;
        } else if (o.has("floor") && o.has("faculty_name") && o.has("build_id")) {
            name = o.optString("floor") + "   " + o.optString("faculty_name");
            id = o.optInt("build_id");
            type = 1;
        } else if (o.has("floor") && o.has("faculty_name")) {
            name = o.optString("floor") + "   " + o.optString("faculty_name");
            type = 1;
        } else if (o.has("floor")) {
            type = 0;
            name = o.optString("floor");
            isSeparator = true;
        } else if (o.has("faculty_name")) {
            type = 1;
            name = o.optString("faculty_name");
        }
    }

    @Override
    public int getType() {
        return type;
    }
}

/*
 * Holds one physical-exam record read from JSON, with the is_update and is_picture flags kept as
 * strings. getType returns t, which the constructor never sets, so it is 0 unless a caller assigns
 * it; the type string is not consulted.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * 健康档案 体检中心 model
 *
 */
public class ListItemCheckModel implements MultiTypeViewTypeListener {

    public long id;
    public String name;
    public String check_time;
    public String type;
    public String is_update;
    public String is_picture;

    public ListItemCheckModel(JSONObject response) {
        this.id = response.optLong("id");
        this.name = response.optString("name");
        this.type = response.optString("type");
        this.check_time = response.optString("check_time");
        this.is_update = response.optString("is_update");
        this.is_picture = response.optString("is_picture");
    }

    @Override
    public int getType() {
        return t;
    }

    public int t;
}

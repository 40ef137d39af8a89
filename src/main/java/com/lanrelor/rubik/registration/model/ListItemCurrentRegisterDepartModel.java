/*
 * Holds one department shown for same-day booking, copying dept_name, dept_id and key from a JSON
 * object.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 当前预约的科室信息
 */
public class ListItemCurrentRegisterDepartModel {

    /**
     * 科室名称
     */
    public String dept_name;
    /**
     * 科室id
     */
    public String dept_id;
    public String key;

    public ListItemCurrentRegisterDepartModel(JSONObject obj) {
        // A null obj leaves all three fields null.
        if (obj != null) {
            dept_name = obj.optString("dept_name");
            dept_id = obj.optString("dept_id");
            key = obj.optString("key");
        }
    }

}

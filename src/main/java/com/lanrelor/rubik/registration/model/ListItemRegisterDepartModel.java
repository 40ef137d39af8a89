/*
 * Holds one bookable department with its description and age limit, copying five keys from a JSON
 * object into String fields.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 预约的科室信息
 */
public class ListItemRegisterDepartModel {

    /**
     * 科室名称
     */
    public String dept_name;
    /**
     * 科室id
     */
    public String dept_id;
    /**
     * 描述
     */
    public String describe;
    /**
     * 年龄限制
     */
    public String age_limit;
    public String key;

    public ListItemRegisterDepartModel(JSONObject obj) {
        // A null obj leaves all fields null. age_limit stays text, so any numeric comparison needs
        // parsing first.
        if (obj != null) {
            dept_name = obj.optString("dept_name");
            dept_id = obj.optString("dept_id");
            describe = obj.optString("describe");
            age_limit = obj.optString("age_limit");
            key = obj.optString("key");
        }
    }

}

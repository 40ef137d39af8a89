/*
 * Holds one same-day schedule slot read from a JSON object, copying each key into the String field
 * of the same name.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 当日排班信息
 */
public class CurrentRegisterInfoModel {

    /**
     * 就诊时段标识
     */
    public String clinic_label;
    /**
     * 就诊时段描述
     */
    public String time_desc;
    /**
     * 就诊方式
     */
    public String clinic_type;
    /**
     * 诊疗费
     */
    public String clinic_fee;
    /**
     * 挂号费
     */
    public String regist_fee;
    /**
     * 允许多少个
     */
    public String limits;
    /**
     * 当前预约序号
     */
    public String current_no;
    /**
     * 剩余数
     */
    public String remain;

    /**
     * No null check, so a null obj throws NullPointerException. A missing key becomes an empty
     * string, and counts such as limits and remain stay text, e.g. "20" rather than 20.
     */
    public CurrentRegisterInfoModel(JSONObject obj) {
        clinic_label = obj.optString("clinic_label");
        time_desc = obj.optString("time_desc");
        clinic_type = obj.optString("clinic_type");
        clinic_fee = obj.optString("clinic_fee");
        regist_fee = obj.optString("regist_fee");
        limits = obj.optString("limits");
        current_no = obj.optString("current_no");
        remain = obj.optString("remain");
    }

}

/*
 * Holds one booking-history row read from a JSON object, with the id as an int and the rest as
 * strings.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterBookHistoryModel {

    /**
     * 挂号流水号
     */
    public int id;
    /**
     * 医生名称
     */
    public String doct_name;
    /**
     * 预约日期
     */
    public String pre_date;
    /**
     * 星期
     */
    public String week_day;
    /**
     * 是否可删除
     */
    public String is_able_delete;
    /**
     * 预约状态
     */
    public String status;

    /**
     * No null check, so a null obj throws NullPointerException; optInt makes a missing or
     * non-numeric id 0.
     */
    public ListItemRegisterBookHistoryModel(JSONObject obj) {
        id = obj.optInt("id");
        doct_name = obj.optString("doct_name");
        pre_date = obj.optString("pre_date");
        week_day = obj.optString("week_day");
        is_able_delete = obj.optString("is_able_delete");
        status = obj.optString("status");
    }
}

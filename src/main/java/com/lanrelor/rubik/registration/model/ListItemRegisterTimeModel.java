/*
 * Holds one bookable time slot, copying its id, start and end times and flag from a JSON object as
 * strings.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 挂号时间段
 */
public class ListItemRegisterTimeModel {
    /**
     * 时间段id号
     */
    public String part_time_id;
    /**
     * 开始时间
     */
    public String start_time;
    /**
     * 结束时间
     */
    public String end_time;
    /**
     * 预约标志
     */
    public String regflag;

    /**
     * No null check, so a null obj throws NullPointerException.
     */
    public ListItemRegisterTimeModel(JSONObject obj) {
        part_time_id = obj.optString("part_time_id");
        start_time = obj.optString("start_time");
        end_time = obj.optString("end_time");
        regflag = obj.optString("regflag");
    }
}

/*
 * Holds the details of one same-day registration, read field by field from a server JSON object.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 当日挂号详情
 */
public class CurrentRegisterDetailModel {

    public int id;
    /**
     * 姓名
     */
    public String name;
    /**
     * 证件号
     */
    public String id_card;
    /**
     * 科室名称
     */
    public String dept_name;
    /**
     * 就诊时间
     */
    public String date;
    /**
     * 手机
     */
    public String phone;
    /**
     * 挂号费
     */
    public String fee;
    /**
     * 状态: 未支付, 支付成功, ...
     */
    public String status;
    /**
     * 地点
     */
    public String location;
    /**
     * 流水号
     */
    public String flow_id;

    public CurrentRegisterDetailModel(JSONObject obj) {
        // With a null object every field keeps its default: id is 0 and every string is null.
        if (obj != null) {
            // optInt gives 0 when id is missing or cannot be read as a number.
            id = obj.optInt("id");
            name = obj.optString("name");
            id_card = obj.optString("id_card");
            dept_name = obj.optString("dept_name");
            date = obj.optString("date");
            phone = obj.optString("phone");
            fee = obj.optString("fee");
            status = obj.optString("status");
            location = obj.optString("location");
            flow_id = obj.optString("flow_id");
        }
    }
}

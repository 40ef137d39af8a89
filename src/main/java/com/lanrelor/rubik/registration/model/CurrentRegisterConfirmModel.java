/*
 * Holds one same-day booking confirmation read from a JSON object, one field per key of the same
 * name. The constructor copies every value with optString or optInt, so missing keys become empty
 * strings or 0 instead of throwing. Serializable lets the whole record be passed between
 * components.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 当日预约-挂号信息
 */
public class CurrentRegisterConfirmModel implements Serializable {

    /**
     * Read with optInt, so a missing or non-numeric id becomes 0, while a numeric string such as
     * "12" becomes 12.
     */
    public int id;
    /**
     * 预约单号
     */
    public String serial_no;
    /**
     * 预约时间
     */
    public String clinic_date;
    /**
     * 就诊时间描述
     */
    public String visit_time_desc;
    /**
     * 就诊人id
     */
    public String patient_id;
    /**
     * 姓名
     */
    public String name;
    /**
     * 证件号
     */
    public String id_card;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 年龄
     */
    public String age;
    /**
     * 科室
     */
    public String dept_name;
    /**
     * 医生姓名
     */
    public String doctor_name;
    /**
     * 挂号费
     */
    public String fee;
    /**
     * 就诊类别标识
     */
    public String clinic_label;
    /**
     * 就诊位置
     */
    public String location;

    public CurrentRegisterConfirmModel(JSONObject obj) {
        // With a null object the constructor returns without setting anything, so every String
        // field stays null and id stays 0.
        if (obj != null) {
            id = obj.optInt("id");
            serial_no = obj.optString("serial_no");
            clinic_date = obj.optString("clinic_date");
            visit_time_desc = obj.optString("visit_time_desc");
            patient_id = obj.optString("patient_id");
            name = obj.optString("name");
            id_card = obj.optString("id_card");
            phone = obj.optString("phone");
            age = obj.optString("age");
            dept_name = obj.optString("dept_name");
            doctor_name = obj.optString("doctor_name");
            fee = obj.optString("fee");
            clinic_label = obj.optString("clinic_label");
            location = obj.optString("location");
        }
    }
}

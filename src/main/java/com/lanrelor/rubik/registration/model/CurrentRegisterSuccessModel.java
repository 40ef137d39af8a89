/*
 * Holds the record of a completed registration read from a JSON object, mapping each key to the
 * field of the same name. Every String comes from optString, so absent keys yield empty strings,
 * and id comes from optInt.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 挂号成功信息
 */
public class CurrentRegisterSuccessModel {

    /**
     * optInt yields 0 when the id key is missing or cannot be read as a number.
     */
    public int id;
    /**
     * 科室名称
     */
    public String dept_name;
    /**
     * 医生姓名
     */
    public String doct_name;
    /**
     * 就诊时间
     */
    public String date;
    /**
     * 预约流水号
     */
    public String serial_no;
    /**
     * 就诊序号
     */
    public String visit_no;
    /**
     * 证件号
     */
    public String id_card;
    /**
     * 姓名
     */
    public String name;
    /**
     * 手机
     */
    public String phone;
    /**
     * 序列号
     */
    public String sequence_no;
    /**
     * 挂号费
     */
    public String fee;
    /**
     * 状态
     */
    public String status;
    /**
     * 是否可删除
     */
    public String is_able_delete;
    /**
     * 就诊类别标识
     */
    public String clinic_lable;
    /**
     * 地点
     */
    public String location;

    public String flow_id;
    public String register_date;
    /**
     * 年龄
     */
    public String age;

    public  String outp_type_name;

    /**
     * A null obj is accepted and skips all assignments, leaving every String null rather than
     * empty. Callers therefore see null for a missing object but an empty string for a missing
     * key.
     */
    public CurrentRegisterSuccessModel(JSONObject obj) {
        if (obj != null) {
            id = obj.optInt("id");
            dept_name = obj.optString("dept_name");
            doct_name = obj.optString("doct_name");
            date = obj.optString("date");
            serial_no = obj.optString("serial_no");
            visit_no = obj.optString("visit_no");
            id_card = obj.optString("id_card");
            name = obj.optString("name");
            phone = obj.optString("phone");
            sequence_no = obj.optString("sequence_no");
            fee = obj.optString("fee");
            status = obj.optString("status");
            is_able_delete = obj.optString("is_able_delete");
            clinic_lable = obj.optString("clinic_lable");
            location = obj.optString("location");
            flow_id = obj.optString("flow_id");
            register_date = obj.optString("register_date");
            age = obj.optString("age");
            outp_type_name = obj.optString("outp_type_name");
        }
    }

}

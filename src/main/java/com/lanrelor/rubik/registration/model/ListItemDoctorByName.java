/*
 * Holds one schedule entry of a doctor within the by-doctor listing, read from a JSON object into
 * String fields named after its keys. ListItemRegisterByName creates one per element of its
 * doctorsByName array, and Serializable lets it travel inside a serialized DoctorList.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ListItemDoctorByName implements Serializable {

    /**
     * Starts empty and the constructor never fills it. ListItemSerialNo is Serializable, which
     * serializing this list needs.
     */
    public ArrayList<ListItemSerialNo> nos = new ArrayList<>();

    /**
     * 排班号
     */
    public String schedule_id;
    /**
     * 出诊日期
     */
    public String outp_date;
    /**
     * 时间段
     */
    public String time_interval;
    /**
     * 号种名称
     */
    public String outp_type_name;
    /**
     * 就诊类型
     */
    public String clinicTypeName;
    /**
     * 就诊费用
     */
    public String clinic_fee;
    /**
     * 挂号费
     */
    public String registration_fee;
    /**
     * 挂号标识
     */
    public String reserve_flag;
    /**
     * 科室代码
     */
    public String dept_code;
    /**
     * 科室名称
     */
    public String dept_name;
    /**
     * 门出诊医生编码
     */
    public String doctor_no;
    /**
     * 门出诊医生姓名
     */
    public String doctor_name;
    /**
     * 门出诊医生专家标志
     */
    public String doctor_title;
    /**
     * 专长
     */
    public String specialty;
    /**
     * 排班集合
     */
    public String schedule_list;
    /**
     * 位置
     */
    public String location;

    /**
     * No null check, so a null obj throws NullPointerException, as a non-object array element
     * would cause. Missing keys become empty strings through optString.
     */
    public ListItemDoctorByName(JSONObject obj) {
        schedule_id = obj.optString("schedule_id");
        outp_date = obj.optString("outp_date");
        time_interval = obj.optString("time_interval");
        outp_type_name = obj.optString("outp_type_name");
        clinicTypeName = obj.optString("clinicTypeName");
        clinic_fee = obj.optString("clinic_fee");
        registration_fee = obj.optString("registration_fee");
        reserve_flag = obj.optString("reserve_flag");
        dept_code = obj.optString("dept_code");
        dept_name = obj.optString("dept_name");
        doctor_no = obj.optString("doctor_no");
        doctor_name = obj.optString("doctor_name");
        doctor_title = obj.optString("doctor_title");
        specialty = obj.optString("specialty");
        // schedule_list is read as a single string, and any structure inside it is not parsed
        // here.
        schedule_list = obj.optString("schedule_list");
        location = obj.optString("location");
    }

}

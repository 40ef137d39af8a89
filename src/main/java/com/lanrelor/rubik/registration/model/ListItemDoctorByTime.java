/*
 * Holds one doctor's session within a single date of the by-date listing, read from a JSON object
 * into String fields named after its keys. ListItemRegisterByTime creates one per element of its
 * doctorsByTime array. There is no outp_date field here; the date is kept on the enclosing
 * ListItemRegisterByTime.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ListItemDoctorByTime implements Serializable {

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
     * 时间段
     */
    public String time_interval;
    /**
     * 号种名称
     */
    public String outp_type_name;
    /**
     * 就诊费用
     */
    public String clinic_fee;
    /**
     * 就诊类型
     */
    public String clinicTypeName;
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

    public ListItemDoctorByTime(JSONObject obj) {
        // A null obj, which optJSONObject returns for a non-object array element, leaves every
        // field null rather than throwing.
        if (obj != null) {
            schedule_id = obj.optString("schedule_id");
            time_interval = obj.optString("time_interval");
            outp_type_name = obj.optString("outp_type_name");
            clinic_fee = obj.optString("clinic_fee");
            clinicTypeName = obj.optString("clinicTypeName");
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

}

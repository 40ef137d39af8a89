/*
 * Holds one doctor offered for same-day booking, read from a JSON object into String fields named
 * after its keys. Every value goes through optString, so a missing key yields an empty string and
 * numbers such as fees arrive as text. Serializable lets the object be passed whole between
 * components.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 当日预约医生
 */
public class ListCurRegisterDoctorModel implements Serializable {

    /**
     * 就诊时段标识
     */
    public String clinic_label;
    /**
     * 科室代码
     */
    public String dept_code;
    /**
     * 科室名称
     */
    public String dept_name;
    /**
     * 医生编号
     */
    public String doctor_no;
    /**
     * 医生名称
     */
    public String doctor;
    /**
     * 医生头衔
     */
    public String doctortitle;
    /**
     * 专长
     */
    public String specialty;
    /**
     * 医生描述
     */
    public String doctor_des;
    /**
     * 挂号费
     */
    public String registerfee;
    /**
     * 诊疗费
     */
    public String clinic_fee;
    /**
     * 时间描述
     */
    public String time_desc;
    /**
     * 就诊日期
     */
    public String clinic_date;
    /**
     * 就诊种类
     */
    public String clinic_type;
    /**
     * 就诊指引
     */
    public String chart_guide;
    /**
     * 挂号状态
     */
    public String regstute;
    /**
     * 排班Id
     */
    public String scheduleId;
    /**
     * 挂号日期
     */
    public String registerdate;
    /**
     * 特殊疾病标志
     */
    public String special_disease_flag;
    /**
     * 就诊种类
     */
    public String clinic_kind;

    /**
     * A null obj skips all assignments and leaves every field null, whereas a real object always
     * yields non-null strings.
     */
    public ListCurRegisterDoctorModel(JSONObject obj) {
        if (obj != null) {
            clinic_label = obj.optString("clinic_label");
            dept_code = obj.optString("dept_code");
            dept_name = obj.optString("dept_name");
            doctor_no = obj.optString("doctor_no");
            doctor = obj.optString("doctor");
            doctortitle = obj.optString("doctortitle");
            specialty = obj.optString("specialty");
            doctor_des = obj.optString("doctor_des");
            registerfee = obj.optString("registerfee");
            clinic_fee = obj.optString("clinic_fee");
            time_desc = obj.optString("time_desc");
            clinic_date = obj.optString("clinic_date");
            clinic_type = obj.optString("clinic_type");
            chart_guide = obj.optString("chart_guide");
            regstute = obj.optString("regstute");
            // The JSON must use these exact spellings, scheduleId and registerdate, because
            // optString matches keys case-sensitively and by exact name; a key such as schedule_id
            // would leave the field empty.
            scheduleId = obj.optString("scheduleId");
            registerdate = obj.optString("registerdate");
            special_disease_flag = obj.optString("special_disease_flag");
            clinic_kind = obj.optString("clinic_kind");
        }
    }
}

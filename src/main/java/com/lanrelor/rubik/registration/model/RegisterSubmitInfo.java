package com.lanrelor.rubik.registration.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 预约挂号-提交信息: the chosen schedule, carried from the doctor lists to the confirm screen.
 */
public class RegisterSubmitInfo implements Serializable {

    /**
     * 排班号
     */
    public String schedule_id;
    /**
     * 科室名称
     */
    public String dept_name;
    /**
     * 医生姓名
     */
    public String doctor_name;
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
     * 挂号费
     */
    public String registration_fee;
    /**
     * 分时段号
     */
    public ArrayList<ListItemSerialNo> nos;
}

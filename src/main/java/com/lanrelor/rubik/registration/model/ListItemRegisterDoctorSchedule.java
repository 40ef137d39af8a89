/*
 * Holds one schedule of a doctor, built from a JSON object or rebuilt from a Parcel. The JSON
 * constructor copies String fields by key and hands the nos array to ParseUtil.parseList to build
 * DoctorScheduleTimePair entries. writeToParcel and the Parcel constructor must handle the same
 * twelve values in the same order, so a new field has to be added at matching positions on both
 * sides.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class ListItemRegisterDoctorSchedule implements Parcelable{

    /**
     * 排班ID。
     */
    public String schedule_id;

    /**
     * 出诊日期。
     */
    public String outp_date;

    /**
     * 0不可预约。
     */
    public String reserve_flag;

    /**
     * 排班列表。
     */
    public String schedule_list;

    /**
     * 医生姓名
     */
    public String doctor_name;

    /**
     * 挂号费。
     */
    public String registration_fee;

    /**
     * 出诊费用
     */
    public String clinic_fee;

    /**
     * 专家标记。
     */
    public String doctor_title;

    /**
     * 科室名称。
     */
    public String dept_name;


    /**
     * 出诊时间段。
     */
    public String time_interval;

    /**
     * 星期几。
     */
    public String week_name;

    /**
     * Stays null when the object is built from a null JSON object; the Parcel constructor always
     * gives it a list.
     */
    public List<DoctorScheduleTimePair> nos;


    public ListItemRegisterDoctorSchedule(JSONObject obj) {
        if (obj != null) {
            schedule_id = obj.optString("schedule_id");
            outp_date = obj.optString("outp_date");
            reserve_flag = obj.optString("reserve_flag");
            schedule_list = obj.optString("schedule_list");
            registration_fee = obj.optString("registration_fee");
            clinic_fee = obj.optString("clinic_fee");
            dept_name = obj.optString("dept_name");
            doctor_title = obj.optString("doctor_title");
            doctor_name = obj.optString("doctor_name");
            time_interval = obj.optString("time_interval");
            week_name = obj.optString("week_name");
            // parseList receives an empty ArrayList, the nos array (null when the key is missing
            // or not an array) and the element class DoctorScheduleTimePair.
            nos = ParseUtil.parseList(new ArrayList<DoctorScheduleTimePair>(), obj.optJSONArray("nos"), DoctorScheduleTimePair.class);
        }
    }

    public ListItemRegisterDoctorSchedule(Parcel in) {
        // read in the same order as writeToParcel
        this.schedule_id = in.readString();
        this.outp_date = in.readString();
        this.reserve_flag = in.readString();
        this.schedule_list = in.readString();
        this.registration_fee = in.readString();
        this.clinic_fee = in.readString();
        this.dept_name = in.readString();
        this.doctor_name = in.readString();
        this.doctor_title = in.readString();
        this.time_interval = in.readString();
        this.week_name = in.readString();
        // nos has no initializer, so it is always null at this point, and a fresh list is created
        // for readList to append into.
        if(this.nos == null){
            this.nos = new ArrayList<DoctorScheduleTimePair>();
        }
        // readList needs a class loader that can load DoctorScheduleTimePair to recreate the
        // elements that writeList wrote.
        in.readList(this.nos,DoctorScheduleTimePair.class.getClassLoader());
    }


    /**
     * Android requires this static CREATOR to turn a Parcel back into an instance through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ListItemRegisterDoctorSchedule> CREATOR = new Parcelable.Creator<ListItemRegisterDoctorSchedule>() {
        @Override
        public ListItemRegisterDoctorSchedule createFromParcel(Parcel in) {
            return new ListItemRegisterDoctorSchedule(in);
        }

        @Override
        public ListItemRegisterDoctorSchedule[] newArray(int size) {
            return new ListItemRegisterDoctorSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.schedule_id);
        parcel.writeString(this.outp_date);
        parcel.writeString(this.reserve_flag);
        parcel.writeString(this.schedule_list);
        parcel.writeString(this.registration_fee);
        parcel.writeString(this.clinic_fee);
        parcel.writeString(this.dept_name);
        parcel.writeString(this.doctor_name);
        parcel.writeString(this.doctor_title);
        parcel.writeString(this.time_interval);
        parcel.writeString(this.week_name);
        parcel.writeList(this.nos);
    }
}

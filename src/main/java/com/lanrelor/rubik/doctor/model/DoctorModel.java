/*
 * Holds one doctor's seven text fields, filled either from a JSON object or from a Parcel. The
 * JSON constructor uses optString, so a missing key gives an empty string instead of an exception.
 * CREATOR lets Android rebuild the object from the Parcel written by writeToParcel.
 */
package com.lanrelor.rubik.doctor.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One doctor of a department's list (G002002), handed on to the detail screen as a Parcelable.
 */
public class DoctorModel implements Parcelable {
    public String doctor_name;
    public String doctor_title;
    public String specialty;
    public String dept_code;
    public String dept_name;
    public String doctor_des;
    public String doctor_picurl;

    /**
     * Each field is read from the JSON key of the same name.
     */
    public DoctorModel(JSONObject obj) {
        doctor_name = obj.optString("doctor_name");
        doctor_title = obj.optString("doctor_title");
        specialty = obj.optString("specialty");
        dept_code = obj.optString("dept_code");
        dept_name = obj.optString("dept_name");
        doctor_des = obj.optString("doctor_des");
        doctor_picurl = obj.optString("doctor_picurl");
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public DoctorModel(Parcel in) {
        doctor_name = in.readString();
        doctor_title = in.readString();
        specialty = in.readString();
        dept_code = in.readString();
        dept_name = in.readString();
        doctor_des = in.readString();
        doctor_picurl = in.readString();
    }

    /**
     * Required by Parcelable: the framework finds this static field by name to rebuild DoctorModel
     * objects and arrays.
     */
    public static final Parcelable.Creator<DoctorModel> CREATOR = new Parcelable.Creator<DoctorModel>() {
        @Override
        public DoctorModel createFromParcel(Parcel parcel) {
            return new DoctorModel(parcel);
        }

        @Override
        public DoctorModel[] newArray(int i) {
            return new DoctorModel[i];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, or every field after it shifts.
        parcel.writeString(doctor_name);
        parcel.writeString(doctor_title);
        parcel.writeString(specialty);
        parcel.writeString(dept_code);
        parcel.writeString(dept_name);
        parcel.writeString(doctor_des);
        parcel.writeString(doctor_picurl);
    }
}

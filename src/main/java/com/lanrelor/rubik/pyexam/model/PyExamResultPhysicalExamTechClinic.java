/*
 * Holds one group of technical examination results: group name, doctor, time, conclusions and a UI
 * expand flag. It has the same shape as the clinical group and even uses the same component class
 * for its list, so both render from identical line data. It moves through a Parcel via CREATOR,
 * with write and read kept in one field order.
 */
package com.lanrelor.rubik.pyexam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

/**
 * 体检结果：医技检查项目组，list 为各项结论
 */
public class PyExamResultPhysicalExamTechClinic implements Parcelable {

    public String GroupExamItem;
    public String ExamDr;
    public String ExamDT;
    public ArrayList<PyExamResultPhysicalExamClinicalComponent> list;
    // UI Flag
    public boolean isExpend;

    public PyExamResultPhysicalExamTechClinic(JSONObject obj) {
        GroupExamItem = obj.optString("GroupExamItem");
        ExamDr = obj.optString("ExamDr");
        ExamDT = obj.optString("ExamDT");
        // The "list" array is parsed by ParseUtil.parseList into clinical components, and its
        // return value is kept.
        list = ParseUtil.parseList(list, obj.optJSONArray("list"), PyExamResultPhysicalExamClinicalComponent.class);
        isExpend = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GroupExamItem);
        dest.writeString(ExamDr);
        dest.writeString(ExamDT);
        dest.writeList(list);
        // The flag is stored as a byte: 1 for true, 0 for false; reading treats any nonzero byte
        // as true.
        dest.writeByte(isExpend ? (byte) 1 : (byte) 0);
    }

    protected PyExamResultPhysicalExamTechClinic(Parcel in) {
        GroupExamItem = in.readString();
        ExamDr = in.readString();
        ExamDT = in.readString();
        list = new ArrayList<PyExamResultPhysicalExamClinicalComponent>();
        in.readList(list, PyExamResultPhysicalExamClinicalComponent.class.getClassLoader());
        isExpend = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PyExamResultPhysicalExamTechClinic> CREATOR = new Parcelable.Creator<PyExamResultPhysicalExamTechClinic>() {
        public PyExamResultPhysicalExamTechClinic createFromParcel(Parcel source) {
            return new PyExamResultPhysicalExamTechClinic(source);
        }

        public PyExamResultPhysicalExamTechClinic[] newArray(int size) {
            return new PyExamResultPhysicalExamTechClinic[size];
        }
    };
}

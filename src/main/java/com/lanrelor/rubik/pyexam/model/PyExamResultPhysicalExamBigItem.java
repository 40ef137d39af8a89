/*
 * Holds one group of general examination results: group name, doctor, time, the list of item
 * results and a UI expand flag. An instance is built from server JSON through the public
 * constructor, or rebuilt from a Parcel through CREATOR and the protected constructor so it can
 * travel between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.lanrelor.rubik.pyexam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

/**
 * 体检结果：一般检查项目组（科室、医生、时间），list 为各项结果
 */
public class PyExamResultPhysicalExamBigItem implements Parcelable {

    public String GroupExamItem;
    public String ExamDr;
    public String ExamDT;
    public ArrayList<PyExamResultPhysicalExamBigItemComponent> list;
    // UI Flag
    public boolean isExpend;

    public PyExamResultPhysicalExamBigItem(JSONObject obj) {
        GroupExamItem = obj.optString("GroupExamItem");
        ExamDr = obj.optString("ExamDr");
        ExamDT = obj.optString("ExamDT");
        // The JSON array under "list" is handed to ParseUtil.parseList with the component class,
        // and its return value becomes list.
        list = ParseUtil.parseList(list, obj.optJSONArray("list"), PyExamResultPhysicalExamBigItemComponent.class);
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
        // The boolean is written as one byte, 1 or 0, and the reader turns any nonzero byte back
        // into true.
        dest.writeByte(isExpend ? (byte) 1 : (byte) 0);
    }

    protected PyExamResultPhysicalExamBigItem(Parcel in) {
        GroupExamItem = in.readString();
        ExamDr = in.readString();
        ExamDT = in.readString();
        list = new ArrayList<PyExamResultPhysicalExamBigItemComponent>();
        // readList appends into the fresh list, and needs the component's class loader to find
        // each element's CREATOR.
        in.readList(list, PyExamResultPhysicalExamBigItemComponent.class.getClassLoader());
        isExpend = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PyExamResultPhysicalExamBigItem> CREATOR = new Parcelable.Creator<PyExamResultPhysicalExamBigItem>() {
        public PyExamResultPhysicalExamBigItem createFromParcel(Parcel source) {
            return new PyExamResultPhysicalExamBigItem(source);
        }

        public PyExamResultPhysicalExamBigItem[] newArray(int size) {
            return new PyExamResultPhysicalExamBigItem[size];
        }
    };
}

/*
 * Holds one result line of a general examination: item, reference range, result, unit and flag,
 * all as strings. It is built from the server JSON, and as an element of the big item's list it is
 * written into a Parcel and rebuilt through CREATOR.
 */
package com.lanrelor.rubik.pyexam.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 一般检查的单项结果：项目、参考范围、结果、单位、提示
 */
public class PyExamResultPhysicalExamBigItemComponent implements Parcelable {

    public String ExamItem;
    public String RefRange;
    public String StudyResult;
    public String Unit;
    public String LabItemFlag;

    /**
     * optString gives an empty string for a missing key, so none of these fields is left null
     * here.
     */
    public PyExamResultPhysicalExamBigItemComponent(JSONObject obj) {
        ExamItem = obj.optString("ExamItem");
        RefRange = obj.optString("RefRange");
        StudyResult = obj.optString("StudyResult");
        Unit = obj.optString("Unit");
        LabItemFlag = obj.optString("LabItemFlag");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ExamItem);
        dest.writeString(RefRange);
        dest.writeString(StudyResult);
        dest.writeString(Unit);
        dest.writeString(LabItemFlag);
    }

    /**
     * Reads the five strings back in the exact order writeToParcel wrote them; reordering only one
     * side mixes up the fields.
     */
    protected PyExamResultPhysicalExamBigItemComponent(Parcel in) {
        ExamItem = in.readString();
        RefRange = in.readString();
        StudyResult = in.readString();
        Unit = in.readString();
        LabItemFlag = in.readString();
    }

    public static final Parcelable.Creator<PyExamResultPhysicalExamBigItemComponent> CREATOR = new Parcelable.Creator<PyExamResultPhysicalExamBigItemComponent>() {
        public PyExamResultPhysicalExamBigItemComponent createFromParcel(Parcel source) {
            return new PyExamResultPhysicalExamBigItemComponent(source);
        }

        public PyExamResultPhysicalExamBigItemComponent[] newArray(int size) {
            return new PyExamResultPhysicalExamBigItemComponent[size];
        }
    };
}

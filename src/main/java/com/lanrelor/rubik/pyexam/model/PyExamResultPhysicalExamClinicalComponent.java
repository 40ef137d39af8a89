/*
 * Holds one conclusion line: item, result and disease, as strings. It is the element type of both
 * the clinical and the technical examination lists, parsed from JSON or rebuilt from a Parcel.
 */
package com.lanrelor.rubik.pyexam.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 临床、医技检查的单项结论：项目、结果、疾病
 */
public class PyExamResultPhysicalExamClinicalComponent implements Parcelable {

    public String ExamItem;
    public String StudyResult;
    public String Disease;

    public PyExamResultPhysicalExamClinicalComponent(JSONObject obj) {
        ExamItem = obj.optString("ExamItem");
        StudyResult = obj.optString("StudyResult");
        Disease = obj.optString("Disease");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ExamItem);
        dest.writeString(StudyResult);
        dest.writeString(Disease);
    }

    /**
     * Fields are read back in the order writeToParcel wrote them: item, result, disease.
     */
    protected PyExamResultPhysicalExamClinicalComponent(Parcel in) {
        ExamItem = in.readString();
        StudyResult = in.readString();
        Disease = in.readString();
    }

    public static final Parcelable.Creator<PyExamResultPhysicalExamClinicalComponent> CREATOR = new Parcelable.Creator<PyExamResultPhysicalExamClinicalComponent>() {
        public PyExamResultPhysicalExamClinicalComponent createFromParcel(Parcel source) {
            return new PyExamResultPhysicalExamClinicalComponent(source);
        }

        public PyExamResultPhysicalExamClinicalComponent[] newArray(int size) {
            return new PyExamResultPhysicalExamClinicalComponent[size];
        }
    };
}

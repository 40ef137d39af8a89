/*
 * Holds one exam package: its id, name, price, its item list parsed from the "item" array, and two
 * selection flags used by the list UI. It can be passed between components as a Parcelable. Only
 * the three strings and the two flags are written to the parcel.
 */
package com.lanrelor.rubik.pyexam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class PyExamListModel implements Parcelable {

    public String exam_id;
    public String exam_name;
    public String exam_price;
    public ArrayList<PyExamListChindListModel> chindList;
    // UI Flag
    public boolean isExpend;
    public boolean isSelect;

    public PyExamListModel(JSONObject obj) {
        exam_id = obj.optString("exam_id");
        exam_name = obj.optString("exam_name");
        exam_price = obj.optString("exam_price");
        // chindList is still null when it is passed in, so the returned list is what gets stored.
        chindList = ParseUtil.parseList(chindList, obj.optJSONArray("item"), PyExamListChindListModel.class);

        // A freshly parsed package always starts collapsed and unselected.
        isExpend = false;
        isSelect = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exam_id);
        dest.writeString(exam_name);
        dest.writeString(exam_price);
        dest.writeByte(isExpend ? (byte) 1 : (byte) 0);
        dest.writeByte(isSelect ? (byte) 1 : (byte) 0);
    }

    protected PyExamListModel(Parcel in) {
        exam_id = in.readString();
        exam_name = in.readString();
        exam_price = in.readString();
        // Each flag is read back as one byte, and any non-zero value means true.
        isExpend = in.readByte() != 0;
        isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PyExamListModel> CREATOR = new Parcelable.Creator<PyExamListModel>() {
        public PyExamListModel createFromParcel(Parcel source) {
            return new PyExamListModel(source);
        }

        public PyExamListModel[] newArray(int size) {
            return new PyExamListModel[size];
        }
    };
}

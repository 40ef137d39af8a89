/*
 * Groups an exam result into three lists: big items, clinical results and tech-clinic results.
 * Each list is parsed from its own JSON array. The model is Parcelable. The three lists are
 * written in a fixed order and read back in that same order, into new lists.
 */
package com.lanrelor.rubik.pyexam.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class PyExamResultTotalModel implements Parcelable {

    public ArrayList<PyExamResultPhysicalExamBigItem> list1;
    public ArrayList<PyExamResultPhysicalExamClinical> list2;
    public ArrayList<PyExamResultPhysicalExamTechClinic> list3;

    public PyExamResultTotalModel(JSONObject obj) {
        // Each list field is null when passed in, so the list returned by parseList is the one
        // stored.
        list1 = ParseUtil.parseList(list1, obj.optJSONArray("PhysicalExamBigItem"), PyExamResultPhysicalExamBigItem.class);
        list2 = ParseUtil.parseList(list2, obj.optJSONArray("PhysicalExamClinical"), PyExamResultPhysicalExamClinical.class);
        list3 = ParseUtil.parseList(list3, obj.optJSONArray("PhysicalExamTechClinic"), PyExamResultPhysicalExamTechClinic.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element through Parcel.writeValue, so every element must be a type
        // that method accepts, such as a Parcelable. The order list1, list2, list3 must match the
        // reads.
        dest.writeList(list1);
        dest.writeList(list2);
        dest.writeList(list3);
    }

    /**
     * Each list is allocated before readList fills it. The element class loaders are given so that
     * Parcelable elements can be re-created.
     */
    protected PyExamResultTotalModel(Parcel in) {
        list1 = new ArrayList<PyExamResultPhysicalExamBigItem>();
        in.readList(list1, PyExamResultPhysicalExamBigItem.class.getClassLoader());
        list2 = new ArrayList<PyExamResultPhysicalExamClinical>();
        in.readList(list2, PyExamResultPhysicalExamClinical.class.getClassLoader());
        list3 = new ArrayList<PyExamResultPhysicalExamTechClinic>();
        in.readList(list3, PyExamResultPhysicalExamTechClinic.class.getClassLoader());
    }

    public static final Parcelable.Creator<PyExamResultTotalModel> CREATOR = new Parcelable.Creator<PyExamResultTotalModel>() {
        public PyExamResultTotalModel createFromParcel(Parcel source) {
            return new PyExamResultTotalModel(source);
        }

        public PyExamResultTotalModel[] newArray(int size) {
            return new PyExamResultTotalModel[size];
        }
    };
}

/*
 * Groups fee search items under one item class and is built either from JSON or from an Android
 * Parcel. writeToParcel and the Parcel constructor must handle item_class, charges and details in
 * the same order, or the fields read back shifted into the wrong slots.
 */
package com.lanrelor.rubik.fee.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class FeeSearchItembigClassModel implements Parcelable {
    public String item_class;
    public String charges;
    public ArrayList<FeeSearchItemModel> details;

    public FeeSearchItembigClassModel(JSONObject jo) {
        item_class = jo.optString("item_class");
        charges = jo.optString("charges");
        // The JSON key is detail, while the field is named details.
        details = ParseUtil.parseList(details, jo.optJSONArray("detail"),
                FeeSearchItemModel.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.item_class);
        dest.writeString(this.charges);
        dest.writeList(this.details);
    }

    protected FeeSearchItembigClassModel(Parcel in) {
        this.item_class = in.readString();
        this.charges = in.readString();
        this.details = new ArrayList<FeeSearchItemModel>();
        // The list is created first because readList fills an existing list, and it loads the
        // elements with the class loader of FeeSearchItemModel.
        in.readList(this.details, FeeSearchItemModel.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FeeSearchItembigClassModel> CREATOR = new Parcelable.Creator<FeeSearchItembigClassModel>() {
        @Override
        public FeeSearchItembigClassModel createFromParcel(Parcel source) {
            return new FeeSearchItembigClassModel(source);
        }

        @Override
        public FeeSearchItembigClassModel[] newArray(int size) {
            return new FeeSearchItembigClassModel[size];
        }
    };
}

/*
 * Holds one fee item's six text fields, read with optString from JSON, where missing keys become
 * empty strings, or restored from a Parcel. writeToParcel and the Parcel constructor keep the same
 * field order, and CREATOR relies on that order when Android rebuilds items.
 */
package com.lanrelor.rubik.fee.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 费用明细（大类下的单项），随大类一起作为 Parcelable 传给 FeeSearchListActivity
 */
public class FeeSearchItemModel implements Parcelable {
    public String presc_date;
    public String item_name;
    public String presc_type;
    public String units;
    public String charges;
    /**
     * The field and its JSON key are both spelled "amout"; changing one without the other loses
     * the value.
     */
    public String amout;

    public FeeSearchItemModel(JSONObject jo) {
        presc_date = jo.optString("presc_date");
        item_name = jo.optString("item_name");
        presc_type = jo.optString("presc_type");
        units = jo.optString("units");
        charges = jo.optString("charges");
        amout = jo.optString("amout");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.presc_date);
        dest.writeString(this.item_name);
        dest.writeString(this.presc_type);
        dest.writeString(this.units);
        dest.writeString(this.charges);
        dest.writeString(this.amout);
    }

    /**
     * protected, so other code rebuilds items through CREATOR; reads must follow writeToParcel's
     * order exactly.
     */
    protected FeeSearchItemModel(Parcel in) {
        this.presc_date = in.readString();
        this.item_name = in.readString();
        this.presc_type = in.readString();
        this.units = in.readString();
        this.charges = in.readString();
        this.amout = in.readString();
    }

    /**
     * The framework looks up this static field by name to unparcel single items and arrays.
     */
    public static final Parcelable.Creator<FeeSearchItemModel> CREATOR = new Parcelable.Creator<FeeSearchItemModel>() {
        @Override
        public FeeSearchItemModel createFromParcel(Parcel source) {
            return new FeeSearchItemModel(source);
        }

        @Override
        public FeeSearchItemModel[] newArray(int size) {
            return new FeeSearchItemModel[size];
        }
    };
}

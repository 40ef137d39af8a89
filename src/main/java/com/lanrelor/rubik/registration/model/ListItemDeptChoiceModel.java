/*
 * Carries a selectable department as an id and a name, built directly, from JSON, or from a
 * Parcel.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ListItemDeptChoiceModel implements Parcelable {
    public String id;
    public String dept_name;

    public ListItemDeptChoiceModel(String id, String dept_name) {
        this.id = id;
        this.dept_name = dept_name;
    }

    public ListItemDeptChoiceModel(JSONObject obj) {
        // The id comes from the dept_code key. There is no null check, so a null obj throws
        // NullPointerException.
        id = obj.optString("dept_code");
        dept_name = obj.optString("dept_name");
    }

    public ListItemDeptChoiceModel(Parcel in) {
        // Reads id then dept_name, matching the write order in writeToParcel; swapping either side
        // exchanges the two values.
        this.id = in.readString();
        this.dept_name = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ListItemDeptChoiceModel> CREATOR = new Parcelable.Creator<ListItemDeptChoiceModel>() {
        @Override
        public ListItemDeptChoiceModel createFromParcel(Parcel parcel) {
            return new ListItemDeptChoiceModel(parcel);
        }

        @Override
        public ListItemDeptChoiceModel[] newArray(int i) {
            return new ListItemDeptChoiceModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(dept_name);
    }
}

/*
 * Holds a selectable id and name pair that can be built from JSON or passed between Android
 * components as a Parcelable; the JSON constructor reads only id and name, so isChecked starts
 * false.
 */
package com.lanrelor.rubik.healthrecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ListItemIdValueModel implements Parcelable {

    //  {
    //	"id":52,
    //	"team_name":"",
    //	"name":"",
    //	"title":"",
    //	"sex":"",
    //	"doctor_img":"",
    //	"relation":"",
    //	"hospital":"",
    //	"department":"",
    //	"check_name":"",
    //	"status":1,
    //  "type":"2"
    //  }
    public boolean isChecked = false;
    public long id;
    public String name;

    public ListItemIdValueModel(JSONObject j) {
        id = j.optLong("id");
        name = j.optString("name");
    }


    /**
     * Reads fields in the exact order writeToParcel wrote them: a byte for isChecked, then id,
     * then name; changing one side without the other shifts every later value.
     */
    protected ListItemIdValueModel(Parcel in) {
        isChecked = in.readByte() != 0;
        id = in.readLong();
        name = in.readString();
    }

    public static final Creator<ListItemIdValueModel> CREATOR = new Creator<ListItemIdValueModel>() {
        @Override
        public ListItemIdValueModel createFromParcel(Parcel in) {
            return new ListItemIdValueModel(in);
        }

        @Override
        public ListItemIdValueModel[] newArray(int size) {
            return new ListItemIdValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as byte 1 and read back as true, since the reader treats any non-zero
        // byte as checked.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeLong(id);
        dest.writeString(name);
    }


}

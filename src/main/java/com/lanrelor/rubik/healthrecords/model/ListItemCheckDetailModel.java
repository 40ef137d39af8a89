/*
 * Parses one check record answer: id and content as plain values, the pictures kept as the raw
 * JSON array, and each entry of "list" as a CheckItemValue. CheckItemValue reports its type as the
 * view type for a multi-type list and can be sent through a Parcel.
 */
package com.lanrelor.rubik.healthrecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.patient.model.MultiTypeViewTypeListener;
import zj.health.patient.utils.ParseUtil;

/**
 * One check record: its pictures and either free text (content) or a list of item values.
 */
public class ListItemCheckDetailModel {

    //	{
    //		"id":12,
    //		"content":"",
    //		"picture_list":["http://..."],
    //		"list":[{"id":3,"name":"血糖","value":"5.2","unit":"mmol/L","is_show":"1","type":"1"}]
    //	}
    public long id;
    public String content;
    /**
     * Kept as JSON; optJSONArray leaves it null when the key is missing or is not an array, so
     * readers must check for null.
     */
    public JSONArray picture_list;
    public ArrayList<CheckItemValue> valueList;

    public ListItemCheckDetailModel(JSONObject j) {
        id = j.optLong("id");
        content = j.optString("content");
        picture_list = j.optJSONArray("picture_list");
        valueList = new ArrayList<CheckItemValue>();
        // valueList is made first, so it is never null; a record with only content keeps it empty.
        ParseUtil.parseList(valueList, j.optJSONArray("list"), CheckItemValue.class);
    }

    /**
     * One item value. Type "1" is a measured value with a unit, type "2" a plus or minus result.
     */
    public static class CheckItemValue implements MultiTypeViewTypeListener, Parcelable {
        public long id;
        public String name;
        public String value;
        public String unit;
        public String is_show;
        public String type;

        /**
         * Every field is read with opt calls: missing strings become "" and a missing id becomes
         * 0.
         */
        public CheckItemValue(JSONObject j) {
            id = j.optLong("id");
            name = j.optString("name");
            value = j.optString("value");
            unit = j.optString("unit");
            is_show = j.optString("is_show");
            type = j.optString("type");
        }

        /**
         * Must read the six fields in writeToParcel's order: id, name, value, unit, is_show, type.
         */
        protected CheckItemValue(Parcel in) {
            id = in.readLong();
            name = in.readString();
            value = in.readString();
            unit = in.readString();
            is_show = in.readString();
            type = in.readString();
        }

        public static final Creator<CheckItemValue> CREATOR = new Creator<CheckItemValue>() {
            @Override
            public CheckItemValue createFromParcel(Parcel in) {
                return new CheckItemValue(in);
            }

            @Override
            public CheckItemValue[] newArray(int size) {
                return new CheckItemValue[size];
            }
        };

        @Override
        public int getType() {
            // Parses the text type: "1" gives 1 and "2" gives 2, while an empty or non-numeric
            // type throws NumberFormatException.
            return Integer.valueOf(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(value);
            dest.writeString(unit);
            dest.writeString(is_show);
            dest.writeString(type);
        }
    }
}

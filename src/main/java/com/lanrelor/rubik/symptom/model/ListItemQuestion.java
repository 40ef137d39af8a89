/*
 * Holds one symptom question: id, 1-based seq, title and answer options. It is parsed from JSON or
 * rebuilt from a Parcel, and the options travel inside it as a typed list.
 */
package com.lanrelor.rubik.symptom.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

/**
 * One question about a symptom: its 1-based place (seq), title and answer options.
 */
public class ListItemQuestion implements Parcelable {
    public long id;
    public int seq;
    public String title;
    public ArrayList<ListItemQuestionItem> items;

    public ListItemQuestion(JSONObject json) {
        id = json.optLong("id");
        seq = json.optInt("seq");
        title = json.optString("title");
        items = new ArrayList<ListItemQuestionItem>();
        // The list is created first and filled by ParseUtil.parseList; the return value is not
        // used.
        ParseUtil.parseList(items, json.optJSONArray("items"), ListItemQuestionItem.class);
    }

    protected ListItemQuestion(Parcel in) {
        id = in.readLong();
        seq = in.readInt();
        title = in.readString();
        items = in.createTypedArrayList(ListItemQuestionItem.CREATOR);
    }

    public static final Parcelable.Creator<ListItemQuestion> CREATOR = new Parcelable.Creator<ListItemQuestion>() {
        public ListItemQuestion createFromParcel(Parcel source) {
            return new ListItemQuestion(source);
        }

        public ListItemQuestion[] newArray(int size) {
            return new ListItemQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(seq);
        dest.writeString(title);
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor; each option
        // writes its own fields, including isCheck.
        dest.writeTypedList(items);
    }
}

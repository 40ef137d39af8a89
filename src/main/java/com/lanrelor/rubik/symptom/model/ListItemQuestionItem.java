/*
 * Holds one answer option of a question: id, text and the user's check state. isCheck is not in
 * the JSON and starts false.
 */
package com.lanrelor.rubik.symptom.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One answer option of a symptom question; isCheck is the user's choice.
 */
public class ListItemQuestionItem implements Parcelable {
    public long id;
    public String content;
    public boolean isCheck;

    public ListItemQuestionItem(JSONObject json) {
        id = json.optLong("id");
        content = json.optString("content");
    }

    protected ListItemQuestionItem(Parcel in) {
        id = in.readLong();
        content = in.readString();
        // The check state travels through the Parcel as a byte, so a rebuilt option keeps the
        // user's choice.
        isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ListItemQuestionItem> CREATOR = new Parcelable.Creator<ListItemQuestionItem>() {
        public ListItemQuestionItem createFromParcel(Parcel source) {
            return new ListItemQuestionItem(source);
        }

        public ListItemQuestionItem[] newArray(int size) {
            return new ListItemQuestionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(content);
        dest.writeByte(isCheck ? (byte) 1 : (byte) 0);
    }
}

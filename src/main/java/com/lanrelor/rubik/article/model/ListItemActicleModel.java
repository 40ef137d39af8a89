/*
 * One article of a list, built from JSON or from a Parcel so that it can travel in an Intent.
 * getType gives 1 when the row has a small photo and 0 when it has none, which selects the row
 * layout in the two-type adapter.
 */
package com.lanrelor.rubik.article.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * One article of a list: id, title, date, summary and a small photo. Its type is 1 when it has a
 * photo, else 0.
 */
public class ListItemActicleModel implements Parcelable, MultiTypeViewTypeListener {
    public long id;
    public String title;
    public String date;
    public String description;
    public String small_photo;

    /**
     * Missing JSON keys give 0 for id and "" for the strings, because optLong and optString fall
     * back to those values.
     */
    public ListItemActicleModel(JSONObject obj) {
        id = obj.optLong("id");
        title = obj.optString("title");
        date = obj.optString("date");
        description = obj.optString("description");
        small_photo = obj.optString("small_photo");
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public ListItemActicleModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        date = in.readString();
        description = in.readString();
        small_photo = in.readString();
    }

    @Override
    public int getType() {
        // An empty or missing small_photo (for example "" from the JSON fallback) gives type 0,
        // the text-only row.
        return TextUtils.isEmpty(small_photo) ? 0 : 1;
    }

    public static final Parcelable.Creator<ListItemActicleModel> CREATOR = new Parcelable.Creator<ListItemActicleModel>() {
        @Override
        public ListItemActicleModel createFromParcel(Parcel parcel) {
            return new ListItemActicleModel(parcel);
        }

        @Override
        public ListItemActicleModel[] newArray(int i) {
            // Sized array for the Parcelable framework; its elements start out null.
            return new ListItemActicleModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written as a long and then four strings in this order; the Parcel constructor
        // must read them in the same order, or the values shift into the wrong fields.
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeString(date);
        parcel.writeString(description);
        parcel.writeString(small_photo);
    }
}

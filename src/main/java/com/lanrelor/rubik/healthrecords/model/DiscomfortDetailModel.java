/*
 * Turns one discomfort answer from the server into fields: the date and text as strings, the
 * symptom rows as Sympton objects and the photo links as strings. Sympton is Parcelable, so its
 * rows can travel in an Intent or Bundle.
 */
package com.lanrelor.rubik.healthrecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.patient.utils.ParseUtil;

/**
 * One discomfort record: its date, text, symptoms per body part and photos.
 */
public class DiscomfortDetailModel {

    //	{
    //		"time":"2015-06-01",
    //		"detail":"",
    //		"list":[{"id":3,"body_name":"头部","sympton":"头痛,头晕"}],
    //		"picture_list":["http://..."]
    //	}
    public String time;
    public String detail;
    public ArrayList<Sympton> syList;
    public ArrayList<String> photoList;

    public DiscomfortDetailModel(JSONObject j) {
        // optString gives "" for a missing key, so time and detail are never null.
        time = j.optString("time");
        detail = j.optString("detail");
        // The list is created before parsing, so syList stays non-null even when "list" is absent.
        syList = new ArrayList<Sympton>();
        ParseUtil.parseList(syList, j.optJSONArray("list"), Sympton.class);
        photoList = new ArrayList<String>();
        JSONArray pictures = j.optJSONArray("picture_list");
        // A missing picture_list leaves photoList empty rather than null.
        if (pictures != null) {
            for (int i = 0; i < pictures.length(); i++) {
                // optString(i) also turns non-string entries into text; for example, 5 becomes
                // "5".
                photoList.add(pictures.optString(i));
            }
        }
    }

    /**
     * The symptoms of one body part; id is the body part's id.
     */
    public static class Sympton implements Parcelable {
        public long id;
        public String body_name;
        public String sympton;

        public Sympton() {
        }

        public Sympton(JSONObject j) {
            // A missing id reads as 0.
            id = j.optLong("id");
            body_name = j.optString("body_name");
            sympton = j.optString("sympton");
        }

        /**
         * Reads id, body_name and sympton in the order writeToParcel writes them; a change on one
         * side needs the same change on the other.
         */
        protected Sympton(Parcel in) {
            id = in.readLong();
            body_name = in.readString();
            sympton = in.readString();
        }

        public static final Creator<Sympton> CREATOR = new Creator<Sympton>() {
            @Override
            public Sympton createFromParcel(Parcel in) {
                return new Sympton(in);
            }

            @Override
            public Sympton[] newArray(int size) {
                return new Sympton[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(body_name);
            dest.writeString(sympton);
        }
    }
}

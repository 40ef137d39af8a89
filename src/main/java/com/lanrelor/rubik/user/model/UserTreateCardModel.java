/*
 * Carries a bound patient card both ways: it is built from the server's JSON, and it is written to
 * or read back from a Parcel so it can travel in an Intent extra, as the bind screen receives it.
 * The superclass fields always come first in the Parcel, then this class's five strings.
 */
package com.lanrelor.rubik.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import zj.health.patient.model.TreateCardModel;

/**
 * A patient card bound to the user (U001009): the card's own id, its number and whether it is
 * virtual, beside the patient fields of TreateCardModel.
 */
public class UserTreateCardModel extends TreateCardModel {
    public String id;
    public String mzhm;
    public String is_virtual;
    public String address;
    public String card_no;

    /**
     * Fields stay null when built this way.
     */
    public UserTreateCardModel() {
    }

    /**
     * Missing keys become empty strings.
     */
    public UserTreateCardModel(JSONObject json) {
        super(json);
        id = json.optString("id");
        mzhm = json.optString("mzhm");
        is_virtual = json.optString("is_virtual");
        address = json.optString("address");
        card_no = json.optString("card_no");
    }

    protected UserTreateCardModel(Parcel in) {
        // The superclass reads its own fields first, because writeToParcel lets it write first;
        // any other order would shift every string by position.
        super(in);
        // same order as writeToParcel
        id = in.readString();
        mzhm = in.readString();
        is_virtual = in.readString();
        address = in.readString();
        card_no = in.readString();
    }

    /**
     * getParcelableExtra rebuilds the card through this creator.
     */
    public static final Parcelable.Creator<UserTreateCardModel> CREATOR = new Parcelable.Creator<UserTreateCardModel>() {
        @Override
        public UserTreateCardModel createFromParcel(Parcel in) {
            return new UserTreateCardModel(in);
        }

        @Override
        public UserTreateCardModel[] newArray(int size) {
            return new UserTreateCardModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, and the writes below must keep the same order as the reads in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(mzhm);
        dest.writeString(is_virtual);
        dest.writeString(address);
        dest.writeString(card_no);
    }
}

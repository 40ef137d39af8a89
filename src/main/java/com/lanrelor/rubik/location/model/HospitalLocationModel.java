package com.lanrelor.rubik.location.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place to show on the map: the hospital or a place near it. locationType 0 is the hospital,
 * 1 medicine store, 2 hotel, 3 bank, other a station.
 */
public class HospitalLocationModel implements Parcelable {
    public int locationType;
    public String name;
    public String city;
    public double latitude;
    public double longitude;

    public HospitalLocationModel() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public HospitalLocationModel(Parcel in) {
        locationType = in.readInt();
        name = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Parcelable.Creator<HospitalLocationModel> CREATOR = new Parcelable.Creator<HospitalLocationModel>() {
        @Override
        public HospitalLocationModel createFromParcel(Parcel parcel) {
            return new HospitalLocationModel(parcel);
        }

        @Override
        public HospitalLocationModel[] newArray(int i) {
            return new HospitalLocationModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(locationType);
        parcel.writeString(name);
        parcel.writeString(city);
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }
}

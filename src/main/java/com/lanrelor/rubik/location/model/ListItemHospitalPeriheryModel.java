package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

/**
 * One place near the hospital: its name, address, distance in metres and position.
 */
public class ListItemHospitalPeriheryModel {
    public String name;
    public String address;
    public int distance;
    public double latitude;
    public double longitude;

    public ListItemHospitalPeriheryModel(JSONObject obj) {
        name = obj.optString("name");
        address = obj.optString("address");
        distance = obj.optInt("distance");
        latitude = obj.optDouble("latitude");
        longitude = obj.optDouble("longitude");
    }
}

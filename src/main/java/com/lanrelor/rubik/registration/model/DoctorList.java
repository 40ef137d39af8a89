/*
 * Builds the by-date and by-doctor listings from one JSON object, wrapping each array element in
 * its item class. Being Serializable, it carries all nested items when passed whole.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorList implements Serializable {
    public ArrayList<ListItemRegisterByTime> byTimeList = new ArrayList<>();
    public ArrayList<ListItemRegisterByName> byNameList = new ArrayList<>();

    public DoctorList(JSONObject obj) {
        if (obj != null) {
            JSONArray ja = obj.optJSONArray("DocsByTimeList");
            // The ja != null test leaves the list empty when the key is missing or not an array.
            for (int i = 0; ja != null && i < ja.length(); i++) {
                byTimeList.add(new ListItemRegisterByTime(ja.optJSONObject(i)));
            }
            ja = obj.optJSONArray("DocsByNameList");
            // Elements here must be JSON objects, because optJSONObject returns null otherwise and
            // ListItemRegisterByName reads its argument without a null check.
            for (int i = 0; ja != null && i < ja.length(); i++) {
                byNameList.add(new ListItemRegisterByName(ja.optJSONObject(i)));
            }
        }
    }
}

/*
 * Builds a medical order timing record from JSON. Its release time depends on the release flag,
 * and isExpend starts false.
 */
package com.lanrelor.rubik.fee.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 医嘱
 */
public class FeeTimeModel {
    public String patient_id;
    public String visit_id;
    public String administration_time;
    public String is_release;
    public String release_time;
    public ArrayList<String> datas = new ArrayList<String>();
    public boolean isExpend;

    public FeeTimeModel(JSONObject object) {
        patient_id = object.optString("patient_id");
        visit_id = object.optString("visit_id");
        administration_time = object.optString("administration_time");
        is_release = object.optString("is_release");
        // When is_release is the string "1", release_time becomes today's date, formatted as
        // yyyy-MM-dd in the device's default locale, and the JSON value is ignored. Any other
        // value, including empty, copies release_time from the JSON.
        if ("1".equals(is_release)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            release_time = dateFormat.format(new Date());
        } else {
            release_time = object.optString("release_time");
        }
        isExpend = false;
    }
}

/*
 * Holds the six instruction texts of one medicine, read from a JSON object by key, one field per
 * key of the same name.
 */
package com.lanrelor.rubik.medicine.model;

import org.json.JSONObject;

/**
 * The instructions of one medicine.
 */
public class MedicineDetailModel {
    public String component;
    public String indication;
    public String usage;
    public String adverse;
    public String taboo;
    public String notice;

    /**
     * optString returns an empty string for a missing key rather than null.
     */
    public MedicineDetailModel(JSONObject json) {
        component = json.optString("component");
        indication = json.optString("indication");
        usage = json.optString("usage");
        adverse = json.optString("adverse");
        taboo = json.optString("taboo");
        notice = json.optString("notice");
    }
}

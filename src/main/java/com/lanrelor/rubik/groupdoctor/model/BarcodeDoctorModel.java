/*
 * Copies four string fields out of a JSON object. optString turns any missing key into an empty
 * string rather than null.
 */
package com.lanrelor.rubik.groupdoctor.model;

import org.json.JSONObject;

public class BarcodeDoctorModel {
    public String name;
    public String type;
    public String url;
    public String invitation_code;

    public BarcodeDoctorModel(JSONObject object) {
        this.name = object.optString("name");
        this.type = object.optString("type");
        this.url = object.optString("url");
        this.invitation_code = object.optString("invitation_code");
    }
}

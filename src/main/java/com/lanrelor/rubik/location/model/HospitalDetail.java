package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

/**
 * The hospital's own description: name, address, traffic, web site, phone, specialties and an
 * HTML description.
 */
public class HospitalDetail {
    public String name;
    public String address;
    public String traffic;
    public String webSite;
    public String tel;
    public String specialty;
    public String description;

    public HospitalDetail(JSONObject obj) {
        name = obj.optString("name");
        address = obj.optString("address");
        traffic = obj.optString("traffic");
        webSite = obj.optString("webSite");
        tel = obj.optString("tel");
        specialty = obj.optString("specialty");
        description = obj.optString("description");
    }
}

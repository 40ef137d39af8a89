/*
 * Reads a uuid and image URL from a JSON object; a null object leaves both fields null.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class VerifyImageModel {

    public String uuid;
    public String imgUrl;

    public VerifyImageModel(JSONObject json) {
        if (json != null) {
            this.uuid = json.optString("uuid");
            this.imgUrl = json.optString("img_url");
        }
    }
}

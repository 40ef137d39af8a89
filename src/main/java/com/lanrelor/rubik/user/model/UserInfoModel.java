/*
 * Reads one user's details out of the server's JSON object.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

/**
 * The user's personal details as the server answers them (U001007).
 */
public class UserInfoModel {
    public int id;
    public String login_name, real_name, sex, id_card, treate_card, address;

    /**
     * optInt and optString leave a missing key at 0 or an empty string, so no field is ever null.
     */
    public UserInfoModel(JSONObject obj) {
        id = obj.optInt("id");
        login_name = obj.optString("login_name");
        real_name = obj.optString("real_name");
        sex = obj.optString("sex");
        id_card = obj.optString("id_card");
        treate_card = obj.optString("treate_card");
        address = obj.optString("address");
    }
}

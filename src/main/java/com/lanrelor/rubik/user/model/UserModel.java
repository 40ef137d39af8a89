/*
 * Holds the user record from a login reply and saves it into AppConfig. The JSON constructor reads
 * each field with opt methods, so a missing key gives 0 or an empty string rather than an error.
 */
package com.lanrelor.rubik.user.model;

import android.content.Context;

import com.lanrelor.resource.AppConfig;

import org.json.JSONObject;

public class UserModel {
    public int id;
    public String login_name, name, sex, id_card,treate_card,address,token;

    public UserModel() {
    }

    public UserModel(JSONObject obj) {
        id=obj.optInt("id");
        login_name = obj.optString("login_name");
        name = obj.optString("name");
        sex = obj.optString("sex");
        id_card = obj.optString("id_card");
        treate_card = obj.optString("treate_card");
        address = obj.optString("address");
        token = obj.optString("token");
    }

    /**
     * Every value is encrypted except sex, which goes through plain set. Readers must use these
     * exact key names and the matching getter; ResetPassTask, for example, reads "TOKEN" with
     * getDecrypt.
     */
    public void store(Context context){
        AppConfig c=AppConfig.getInstance(context);
        c.storeEncrypt("user_id", Integer.toString(id));
        c.storeEncrypt("real_name", name);
        c.set("user_sex",sex);
        c.storeEncrypt("id_card", id_card);
        c.storeEncrypt("treate_card", treate_card);
        c.storeEncrypt("addresss", address);
        c.storeEncrypt("TOKEN", token);
    }
}

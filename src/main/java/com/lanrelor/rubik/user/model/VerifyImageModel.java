/*
 * Holds the uuid and image URL of a verification image; a null object leaves both fields null.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

public class VerifyImageModel {
	public String uuid,img_url;
	public VerifyImageModel(JSONObject obj){
		if (obj != null) {
			uuid = obj.optString("uuid");;
			img_url = obj.optString("img_url");;
		}
	}
}

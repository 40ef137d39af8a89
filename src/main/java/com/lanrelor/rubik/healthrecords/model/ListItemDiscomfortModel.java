/*
 * Holds one discomfort entry read from JSON: body_name, time, sympton and the is_picture flag as
 * strings, plus a long id that optLong sets to 0 when missing.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class ListItemDiscomfortModel {

	public String body_name;
	public String time;
	public String sympton;
	public String is_picture;
	public long id;

	public ListItemDiscomfortModel(JSONObject response) {
		this.body_name = response.optString("body_name");
		this.id = response.optLong("id");
		this.time = response.optString("time");
		this.sympton = response.optString("sympton");
        this.is_picture = response.optString("is_picture");
	}

}

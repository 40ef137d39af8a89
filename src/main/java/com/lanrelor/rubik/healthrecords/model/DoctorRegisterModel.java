/*
 * Holds one registration record read from JSON. Every field, fee included, is kept as the raw
 * string from optString, so a missing key gives an empty string rather than a number or null.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class DoctorRegisterModel {

	public String type;
	public String faculty;
	public String status;
	public String fee;
	public String gh_time;
	public String update_time;
	public String schedul_type;
	
	public DoctorRegisterModel(JSONObject response) {
		this.type = response.optString("type");
		this.faculty = response.optString("faculty");
		this.status = response.optString("status");
		this.schedul_type = response.optString("schedul_type");
		this.gh_time = response.optString("gh_time");
		this.update_time = response.optString("update_time");
		this.fee = response.optString("fee");

	}

}

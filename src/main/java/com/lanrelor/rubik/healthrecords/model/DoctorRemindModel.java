/*
 * Holds one reminder message read from JSON: its type, name, content and creation time, each as
 * text.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class DoctorRemindModel {

	public String type;
	public String name;
	public String content;
	public String create_time;
	
	public DoctorRemindModel(JSONObject response) {
		this.type = response.optString("type");
		this.name = response.optString("name");
		this.content = response.optString("content");
		this.create_time = response.optString("create_time");

	}

}

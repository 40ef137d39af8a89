/*
 * Holds a bed reservation's details read from a JSON object. pre_day is read as a long, which
 * optLong sets to 0 when the key is missing or not numeric, while every other field stays text.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class DoctorBedModel {

	public long pre_day;
	public String faculty;
	public String type;
	public String bed_type;
	public String checkin_time;
	public String status;
	
	public DoctorBedModel(JSONObject response) {
		this.faculty = response.optString("faculty");
		this.type = response.optString("type");
		this.bed_type = response.optString("bed_type");
		this.checkin_time = response.optString("checkin_time");
		this.pre_day = response.optLong("pre_day");
		this.status = response.optString("status");

	}

}

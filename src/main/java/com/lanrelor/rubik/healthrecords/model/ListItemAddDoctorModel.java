/*
 * Holds one doctor entry read from JSON: the id as a long, 0 when missing, and the name,
 * department, position, barcode and type as text.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class ListItemAddDoctorModel {

	public String name;
	public long id;
	public String department;
	public String position;
	public String barcode;
	public String type;
	
	public ListItemAddDoctorModel(JSONObject response) {
		this.id = response.optLong("id");
		this.name = response.optString("name");
		this.department = response.optString("department");
		this.position = response.optString("position");
		this.barcode = response.optString("barcode");
		this.type = response.optString("type");

	}

}

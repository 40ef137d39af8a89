/*
 * Copies class_id and class_name from a JSON object; optString gives empty strings for absent
 * keys.
 */
package com.lanrelor.rubik.disease.model;

import org.json.JSONObject;

public class ListItemDeptModel {
	public String class_id;
	public String class_name;
	public ListItemDeptModel(JSONObject json) {
		this.class_id=json.optString("class_id");
		this.class_name=json.optString("class_name");
	}
}

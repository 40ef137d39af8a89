/*
 * Holds one canteen's details read from a JSON object, with every field public and copied as text
 * except the numeric id.
 */
package com.lanrelor.rubik.order.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CanteenModel implements Serializable {

	public Integer id;
	public String phone;
	public String faculty_name;
	public String photo;
	public String memo;
	public String adress;
	public String is_food;
	public String is_memo;

	/**
	 * jsonObject must not be null; missing keys give an id of 0 and empty strings, the fallbacks
	 * of optInt and optString.
	 */
	public CanteenModel(JSONObject jsonObject) {
		this.id = jsonObject.optInt("id");
		this.faculty_name = jsonObject.optString("faculty_name");
		this.phone = jsonObject.optString("phone");
		this.photo = jsonObject.optString("photo");
		this.memo = jsonObject.optString("memo");
		this.adress = jsonObject.optString("adress");
		this.is_food = jsonObject.optString("is_food");
		this.is_memo = jsonObject.optString("is_memo");
	}
}

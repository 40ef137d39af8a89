/*
 * Holds one dish from a canteen menu, copied field by field from a JSON object.
 */
package com.lanrelor.rubik.order.model;

import org.json.JSONObject;

public class ListItemCanteenSubMenuModel {

	public Integer id;
	public String fee;
	public String food_name;
	public String classify;
	public String photo;
	public String company;

	public ListItemCanteenSubMenuModel(JSONObject order) {
		// With a null object every field stays null; otherwise missing keys give id 0 and empty
		// strings.
		if (order != null) {
			id = order.optInt("id");
			fee = order.optString("fee");
			food_name = order.optString("food_name");
			classify = order.optString("classify");
			photo = order.optString("photo");
			company = order.optString("company");
		}
	}
}

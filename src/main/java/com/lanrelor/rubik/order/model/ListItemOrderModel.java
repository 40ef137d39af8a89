package com.lanrelor.rubik.order.model;

import org.json.JSONObject;

public class ListItemOrderModel {

	public int id;
	public String sales_volume;
	public String fee;
	public String food_name;
	public String photo;

	/**
	 * order must not be null. Missing keys give id 0 and empty strings.
	 */
	public ListItemOrderModel(JSONObject order) {
		id = order.optInt("id");
		fee = order.optString("fee");
		food_name = order.optString("food_name");
		photo = order.optString("photo");
		sales_volume = order.optString("sales_volume");
	}

	/**
	 * One portion of a dish chosen from the menu; the server counts the portions into sales_volume.
	 */
	public ListItemOrderModel(ListItemCanteenSubMenuModel food) {
		id = food.id;
		fee = food.fee;
		food_name = food.food_name;
		photo = food.photo;
	}
}

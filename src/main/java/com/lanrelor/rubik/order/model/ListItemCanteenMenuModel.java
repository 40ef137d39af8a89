/*
 * Builds one menu category from JSON: a classify label and a subMenu of dishes parsed from the
 * "food" array.
 */
package com.lanrelor.rubik.order.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListItemCanteenMenuModel {

	public String classify;
	public ArrayList<ListItemCanteenSubMenuModel> subMenu;

	public ListItemCanteenMenuModel(JSONObject j) {
		// A null object leaves both fields null; without a "food" array subMenu is empty rather
		// than null.
		if (j != null) {
			classify = j.optString("classify");
			subMenu = new ArrayList<ListItemCanteenSubMenuModel>();
			JSONArray ja = j.optJSONArray("food");
			if (ja != null) {
				for (int i = 0; i < ja.length(); i++) {
					subMenu.add(new ListItemCanteenSubMenuModel(ja.optJSONObject(i)));
				}
			}
		}
	}
}

/*
 * Builds a list row either from a string resource, which sets t to 1, or from JSON, which leaves t
 * at 0. getType returns that number and never the type string, so the two constructors yield two
 * different view types.
 */
package com.lanrelor.rubik.healthrecords.model;

import com.lanrelor.resource.AppContext;

import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;

public class ListItemCheckItemModel implements MultiTypeViewTypeListener {

	public String name;
	public long id;
	public String type;
	public int t;

	public ListItemCheckItemModel(int resid) {
		t = 1;
		name = AppContext.getAppContext().getString(resid);
	}

	public ListItemCheckItemModel(JSONObject response) {
		this.id = response.optLong("id");
		this.name = response.optString("name");
		this.type = response.optString("type");
	}

	@Override
	public int getType() {
		return t;
	}

}

/*
 * Holds one billing record read from JSON. fee is read as a long, so a missing or non-numeric fee
 * becomes 0, and every other field keeps its text form.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class DoctorBillingModel {

	public String pay_statue;
	public String type;
	public String check_name;
	public String create_time;
	public long fee;
	
	public DoctorBillingModel(JSONObject response) {
		this.pay_statue = response.optString("pay_statue");
		this.type = response.optString("type");
		this.check_name = response.optString("check_name");
		this.fee = response.optLong("fee");
		this.create_time = response.optString("create_time");

	}

}

/*
 * Holds one cost line of an unpaid clinic bill as text fields read from JSON. A null object, which
 * the bill's parsing of its detail array can pass in, leaves all fields null.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

public class ListItemClinicFeeUnpaidDetailModel {

	public String costName;// 费用名称
	public String costSum;// 费用
	public String unit; // 单位
	public String amount;// 数量
	public String ext1;
	public String ext2;
	public String ext3;

	public ListItemClinicFeeUnpaidDetailModel(JSONObject object) {
		if (object != null) {
			this.costName = object.optString("costName");
			this.costSum = object.optString("costSum");
			this.unit = object.optString("unit");
			this.amount = object.optString("amount");
			this.ext1 = object.optString("ext1");
			this.ext2 = object.optString("ext2");
			this.ext3 = object.optString("ext3");
		}

	}

}

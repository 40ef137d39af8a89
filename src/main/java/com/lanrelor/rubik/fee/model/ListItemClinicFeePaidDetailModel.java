/*
 * Holds one line of a paid clinic bill read from JSON. Prices, counts, the ratio and the amounts
 * are all kept as text, and the class is Serializable through its String fields.
 */
package com.lanrelor.rubik.fee.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemClinicFeePaidDetailModel implements Serializable {


	public String billType;// 费用类型
	public String billName;// 费用名称
	public String billUnit;// 单位
	public String billPrice;// 单价
	public String billCount;// 数量
	public String totalCost;// 总费用
	public String proportion;// 自负比例
	public String payMentAmount;// 实付金额
	public String pepartName;// 科室名称
	public String specifications;// 规格
	public String code;// 代码
	public String ext1;
	public String ext2;
	public String ext3;
	public String ext4;

	public ListItemClinicFeePaidDetailModel(JSONObject object) {
		// A null object leaves all fields null; otherwise missing keys become empty strings. No
		// field is parsed as a number, so callers must convert billPrice, billCount and similar
		// values themselves.
		if (object != null) {
			this.billType = object.optString("billType");
			this.billName = object.optString("billName");
			this.billUnit = object.optString("billUnit");
			this.billPrice = object.optString("billPrice");
			this.billCount = object.optString("billCount");
			this.totalCost = object.optString("totalCost");
			this.proportion = object.optString("proportion");
			this.payMentAmount = object.optString("payMentAmount");
			this.pepartName = object.optString("pepartName");
			this.specifications = object.optString("specifications");
			this.code = object.optString("code");
			this.ext1 = object.optString("ext1");
			this.ext2 = object.optString("ext2");
			this.ext3 = object.optString("ext3");
			this.ext4 = object.optString("ext4");
		}
	}
}

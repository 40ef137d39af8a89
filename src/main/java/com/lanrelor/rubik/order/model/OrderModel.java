/*
 * Parses an order reply: the tel string plus the "list" array, handed to ParseUtil.parseList with
 * ListItemOrderModel.class.
 */
package com.lanrelor.rubik.order.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class OrderModel {

	public String tel;
	/**
	 * Created at declaration so it already exists when the constructor passes it to parseList.
	 */
	public ArrayList<ListItemOrderModel> orderList = new ArrayList<ListItemOrderModel>();

	public OrderModel(JSONObject j) {
		tel = j.optString("tel");
		ParseUtil.parseList(orderList, j.optJSONArray("list"), ListItemOrderModel.class);
	}
}

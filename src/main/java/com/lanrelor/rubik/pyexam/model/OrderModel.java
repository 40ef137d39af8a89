/*
 * Parses an order from JSON into a phone string and a list of order items.
 */
package com.lanrelor.rubik.pyexam.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class OrderModel {

    public String tel;
    public ArrayList<PyExamListChindListModel> orderList;

    public OrderModel(JSONObject obj) {
        // The list is created first because parseList is given it as the target, and its return
        // value is not kept.
        orderList = new ArrayList<>();
        tel = obj.optString("tel");
        ParseUtil.parseList(orderList, obj.optJSONArray("list"), PyExamListChindListModel.class);
    }
}

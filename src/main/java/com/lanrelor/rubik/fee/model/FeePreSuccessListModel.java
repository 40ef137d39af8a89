/*
 * Holds one row of the prepayment history list read from JSON, with id as an int that defaults to
 * 0 and the other keys as strings that default to empty.
 */
package com.lanrelor.rubik.fee.model;

import org.json.JSONObject;

/**
 * 预缴费列表
 */
public class FeePreSuccessListModel {
    public int id;
    public String dept_name;
    public String date;
    public String is_able_delete;

    public FeePreSuccessListModel(JSONObject object) {
        id = object.optInt("id");
        dept_name = object.optString("dept_name");
        date = object.optString("date");
        is_able_delete = object.optString("is_able_delete");
    }
}

/*
 * Holds one row of the booking list: id, exam name and date, a deletable flag and a status, all
 * read from JSON.
 */
package com.lanrelor.rubik.pyexam.model;

import org.json.JSONObject;

public class PyListItemModel {

    public int id;
    public String exam_name;
    public String exam_date;
    public String is_able_delete;
    public String status;

    public PyListItemModel(JSONObject obj) {
        // optInt yields 0 when "id" is missing or not a number.
        id = obj.optInt("id");
        exam_name = obj.optString("exam_name");
        exam_date = obj.optString("exam_date");
        is_able_delete = obj.optString("is_able_delete");
        status = obj.optString("status");
    }
}

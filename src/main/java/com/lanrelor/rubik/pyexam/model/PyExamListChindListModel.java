/*
 * Holds one item of an exam package, read from a JSON object.
 */
package com.lanrelor.rubik.pyexam.model;

import org.json.JSONObject;

public class PyExamListChindListModel {

    public String itemId;
    public String itemName;
    public String itemPrice;
    public String itemNote;

    /**
     * optString yields an empty string for a missing key, so no field is left null by this
     * constructor.
     */
    public PyExamListChindListModel(JSONObject obj) {
        itemId = obj.optString("itemId");
        itemName = obj.optString("itemName");
        itemPrice = obj.optString("itemPrice");
        itemNote = obj.optString("itemNote");
    }

}

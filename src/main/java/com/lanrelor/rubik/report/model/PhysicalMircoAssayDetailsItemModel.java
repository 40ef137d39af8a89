/*
 * Holds one result item of a microbiology test, with every value read as a string from the
 * same-named JSON key.
 */
package com.lanrelor.rubik.report.model;

import org.json.JSONObject;

public class PhysicalMircoAssayDetailsItemModel {

    public String test_no;
    public String item_no;
    public String result;
    public String report_item_name;
    public String units;
    public String abnormal_indicator;
    public String limit;

    public PhysicalMircoAssayDetailsItemModel(JSONObject json) {
        // A null JSONObject leaves every field null. With a real object, optString leaves no field
        // null, which the result adapter depends on when it tests abnormal_indicator.
        if (json != null) {
            test_no = json.optString("test_no");
            item_no = json.optString("item_no");
            result = json.optString("result");
            report_item_name = json.optString("report_item_name");
            units = json.optString("units");
            abnormal_indicator = json.optString("abnormal_indicator");
            limit = json.optString("limit");

        }
    }
}

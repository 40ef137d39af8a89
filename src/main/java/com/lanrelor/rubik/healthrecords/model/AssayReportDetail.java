/*
 * Holds one result row of an assay report, copied field by field from a JSON object whose keys
 * match the field names. Every value stays a string, the result and the range limits included, so
 * any numeric comparison is left to callers.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class AssayReportDetail {
    public String sample_no;
    public String seq_no;
    public String sample_name;
    public String item_name;
    public String item_standard_code;
    public String result_unit;
    public String result_data;
    public String result_state;
    public String ref_range_low;         //参考范围低值
    public String ref_range_high;        //参考范围高值
    public String danger_ref_range_low;  //危急值低值
    public String danger_ref_range_high; //危急值高值

    /**
     * optString yields an empty string for a missing key, so every field is non-null after this
     * constructor.
     */
    public AssayReportDetail(JSONObject response) {
        sample_no = response.optString("sample_no");
        seq_no = response.optString("seq_no");
        sample_name = response.optString("sample_name");
        item_name = response.optString("item_name");
        item_standard_code = response.optString("item_standard_code");
        result_unit = response.optString("result_unit");
        result_data = response.optString("result_data");
        result_state = response.optString("result_state");
        ref_range_low = response.optString("ref_range_low");
        ref_range_high = response.optString("ref_range_high");
        danger_ref_range_low = response.optString("danger_ref_range_low");
        danger_ref_range_high = response.optString("danger_ref_range_high");
    }
}

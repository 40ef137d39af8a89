/*
 * Holds one line of a lab report: a single measured item with its sample, unit, result, state
 * code, and reference and critical limits, all kept as strings. The JSON constructor copies each
 * field from the key of the same name with optString. The class is Serializable, so instances can
 * be written with Java serialization.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PhysicalAssayDetailMode implements Serializable{

	private static final long serialVersionUID = 3150421090824280571L;

	// sample_code 样本种类 ,sample_name 样本种类名称 ,item_name  项目名称 ,
	// unit 单位 ,state  状态 ,  result   结果 ,
	// ranges 参考值 ,  range_low 参考值低限 ,
	//  range_high 参考值高限 ,
	//danger_range_low 危急值低限 ,
	//danger_range_high 危急值高限
	//standard_code 标准化代码 ,
	// seq排序号 ,
	public String sample_code;
    public String sample_name;
    public String item_name;
    public String unit;
    /**
     * ListItemAssayItemAdapter compares this against CH, H, N, L, CL and the two sign codes to
     * choose the row icon.
     */
    public String state;
    public String result;
    public String ranges;
    public String range_low;
    public String range_high;
    public String danger_range_low;
    public String danger_range_high;
    public String standard_code;
    public String seq;

    public PhysicalAssayDetailMode () {
    }

    public PhysicalAssayDetailMode (JSONObject job) {
        // A null JSONObject leaves every field null. Otherwise optString returns an empty string
        // for a missing key, so no field is left null.
        if (job != null) {
            sample_code = job.optString("sample_code");
            sample_name = job.optString("sample_name");
            item_name = job.optString("item_name");
            unit = job.optString("unit");
            state = job.optString("state");
            result = job.optString("result");
         
            ranges = job.optString("ranges");
            range_low = job.optString("range_low");
            range_high = job.optString("range_high");
            danger_range_low = job.optString("danger_range_low");
            danger_range_high = job.optString("danger_range_high");
            standard_code = job.optString("standard_code");
            seq = job.optString("seq");
        }
    }
}

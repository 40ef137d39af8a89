/*
 * Holds one examination report entry, mapping the exam JSON keys onto shorter field names and
 * keeping every value as a string.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PhysicalExaminationModel implements Serializable{

	private static final long serialVersionUID = 1114107807466529576L;

	// 检查部位
    public String check_part;

    //检查日期
    public String check_date;

    //编号
    public String item_id;

    //项目名称
    public String item_name;

    //结论
    public String conclusion;
    
    //结论
    public String result;
    
    public PhysicalExaminationModel () {

    }

    public PhysicalExaminationModel (JSONObject job) {
        // Field names differ from the JSON keys: check_part comes from exam_sub_class, item_name
        // from exam_class, and conclusion from patient_id. A null JSONObject leaves every field
        // null.
        if (job != null) {
            //检查部位
            check_part = job.optString("exam_sub_class");

            // 检查时间
            check_date = job.optString("exam_date_time");

            //检查编号
            item_id = job.optString("exam_no");

            // 项目名称
            item_name = job.optString("exam_class");

            // 结论
            conclusion = job.optString("patient_id");
        }
    }
}

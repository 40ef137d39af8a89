/*
 * Holds one examination report's number, category, name, time, findings and impression as strings.
 * The JSON constructor copies each from the same-named key, except exam_date_time.
 */
package com.lanrelor.rubik.report.model;

import org.json.JSONObject;

public class PhysicalJYDModel {

    //exam_no  检查号 ,  exam_class 检查类别 ,  name 检查名称 ,   report_date_time    报告时间 ,  
    //description  检查所见 ,   impression   检查印象
    public String exam_no;

    public String exam_class;

    public String name;

    public String exam_date_time;

    public String description;

    public String impression;

    public PhysicalJYDModel(JSONObject job) {
        if (job != null) {
            exam_no = job.optString("exam_no");
            exam_class = job.optString("exam_class");
            name = job.optString("name");
            // exam_date_time is filled from the report_date_time key, so it holds the report time.
            exam_date_time = job.optString("report_date_time");
            description = job.optString("description");
            impression = job.optString("impression");
        }
    }
    
    public PhysicalJYDModel() {
    	
    }
}

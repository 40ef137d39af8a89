/*
 * Holds the header of one lab report plus its item lines. The header covers category, report id,
 * reviewer and review time, entry, department, ward and requesting doctor. The JSON constructor
 * reads every header field from its same-named key. It then builds list from the JSON array under
 * the key list through ParseUtil.parseList, with each element becoming a PhysicalAssayDetailMode.
 */
package com.lanrelor.rubik.report.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class PhysicalAssayModel {

    //assay_code 检验大类 , assay_id 检验单id , assay_name 检验大类名称 ,
    //audit_name 审核人 , audit_time 审核时间 ,
    //dept_id 病人科室编码 , dept_name 病人科室名称 , entry_name 录入人 ,
    //entry_time 结果录入时间 , group_code 组合编码 ,
    //sample_type 样本类型 , send_name 送检医生 , send_time 送检时间 ,
    //ward_name 病人病区名称 
    public String assay_code;
    public String assay_id;
    public String assay_name;
    public String audit_name;
    public String audit_time;
    public String dept_id;
    public String dept_name;
    public String entry_name;
    public String entry_time;
    public String group_code;
    public String sample_type;
    public String send_name;
    public String send_time;
    public String ward_name;

    /**
     * Stays null after the no-arg constructor or after a null JSONObject, so callers must check it
     * before iterating.
     */
    public ArrayList<PhysicalAssayDetailMode> list;

    public PhysicalAssayModel() {
    }

    public PhysicalAssayModel(JSONObject job) {
        if (job != null) {
            assay_code = job.optString("assay_code");
            assay_id = job.optString("assay_id");
            assay_name = job.optString("assay_name");
            audit_name = job.optString("audit_name");
            audit_time = job.optString("audit_time");
            dept_id = job.optString("dept_id");
            dept_name = job.optString("dept_name");
            entry_name = job.optString("entry_name");
            entry_time = job.optString("entry_time");
            group_code = job.optString("group_code");
            sample_type = job.optString("sample_type");
            send_name = job.optString("send_name");
            send_time = job.optString("send_time");
            ward_name = job.optString("ward_name");

            // list is still null when it is passed here, so what parseList returns is what gets
            // stored. optJSONArray returns null when the list key is absent.
            list = ParseUtil.parseList(list, job.optJSONArray("list"), PhysicalAssayDetailMode.class);
        }
    }
}

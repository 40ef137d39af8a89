/*
 * Holds the detail of one saved report, combining an assay report header, an exam report and the
 * list of assay sub-item results from a single JSON response. The constructor hands the
 * assayreport and examreport objects to the nested AssayReport and ExamReport classes, and each
 * copies its keys into string fields. It then fills modelList with AssayReportDetail entries
 * through ParseUtil. Each text field in the nested classes defaults to an empty string when its
 * key is missing.
 */
package com.lanrelor.rubik.healthrecords.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class ReportSaveDetailModel {


//
//	{
//		"assayreport":{
//			"report_no":"0",
//					"assay_dept_code":"",
//					"assay_group_code":"",
//					"pat_dept_name":"心率",
//					"pat_ward_name":"12",
//					"sample_type":"紧急",
//					"test_name":"身份认证|申请医生",
//					"send_name":"2015-11-11 11:05:08",
//					"entry_name":"dsfdfsdfsdfsdfsdfdsfds",
//					"audit_name":"",
//					"send_time":"2015-11-11 11:05:14",
//					"entry_time":"12"
//		},
//		"examreport":{
//			"item_name":"脑部CT检查",
//					"barcode":"123123",
//					"check_date":"2015-08-08",
//					"result":"果部位骨质未见异常，所见颅骨内板完整。",
//					"conclusion":"头颅CT平扫诊断结果：",
//					"remark":""
//		},
//		"assayreportdetail":[
//            {
//			"sub_item_code":"cjtesst02",
//					"sub_item_cname":"split",
//					"sub_item_unit":"frfr",
//					"sub_item_type":"rer",
//					"sub_item_ref_val":"{\"0\":\"-\",\"-\":\"阴性\",\"-2\":\"阳性\"}" (H:高 L:低 0 1+ +1 2+ +2 二者都是正常 都是不正常)
//			"sub_item_result":"frfr"
//            },
//            {
//                "sub_item_code":"cjtesst02",
//                        "sub_item_cname":"split",
//                        "sub_item_unit":"frfr",
//                        "sub_item_type":"rer",
//                        "sub_item_ref_val":"0"
//			"sub_item_result":"frfr"
//            }
//                            ]
//	}

    public AssayReport assayReport;
    public ExamReport examReport;
    public ArrayList<AssayReportDetail> modelList;

    /**
     * Exam or imaging result fields; the remark key in the sample payload is not read.
     */
    public static class ExamReport {
        public String item_name, barcode, check_date, result, conclusion;

        public ExamReport(JSONObject j) {
            item_name = j.optString("item_name");
            barcode = j.optString("barcode");
            check_date = j.optString("check_date");
            result = j.optString("result");
            conclusion = j.optString("conclusion");
        }
    }

    /**
     * Lab assay header fields; send_time and entry_time are copied as raw text, with no date
     * parsing.
     */
    public static class AssayReport {
        public String report_no, assay_dept_code, assay_group_code, pat_dept_name, pat_ward_name, sample_type, test_name;
        public String send_name, entry_name, audit_name, send_time, entry_time;

        public AssayReport(JSONObject j) {
            report_no = j.optString("report_no");
            assay_dept_code = j.optString("assay_dept_code");
            assay_group_code = j.optString("assay_group_code");
            pat_dept_name = j.optString("pat_dept_name");
            pat_ward_name = j.optString("pat_ward_name");
            sample_type = j.optString("sample_type");
            test_name = j.optString("test_name");

            send_name = j.optString("send_name");
            entry_name = j.optString("entry_name");
            audit_name = j.optString("audit_name");
            send_time = j.optString("send_time");
            entry_time = j.optString("entry_time");
        }
    }

    public ReportSaveDetailModel(JSONObject j) {
        // Both nested objects are built from optJSONObject results, so the response is expected to
        // carry assayreport and examreport objects.
        assayReport = new AssayReport(j.optJSONObject("assayreport"));
        examReport = new ExamReport(j.optJSONObject("examreport"));
        // modelList is created before parsing, so it is non-null even when assayreportdetail is
        // missing; each sub-item, including fields such as sub_item_ref_val, is built by
        // AssayReportDetail.
        modelList = new ArrayList<AssayReportDetail>();
        JSONArray list = j.optJSONArray("assayreportdetail");
        ParseUtil.parseList(modelList, list, AssayReportDetail.class);
    }
}

/*
 * Holds the header of one microbiology test plus its result items. The header covers the visit,
 * subject, specimen, diagnosis, requesting department and doctor, report time, status and costs.
 * The JSON constructor copies each header field from its same-named key. It then fills generalList
 * from the JSON array under the key list through ParseUtil.parseList. The items are of the type
 * that ListItemReportAssayMircoResultAdapter displays.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class PhysicalMircoAssayDetailsModel implements Serializable{

	private static final long serialVersionUID = 460849692913274750L;
	//ordering_dept 病人科室编码 ,  ordering_dept_name 病人科室名称 ,  ordering_provider 医生编号 ,  performed_by 送检医生名称 ,
    // test_no 检验号
	public String visit_id;
    public String test_no;
    public String name;

    public String test_cause;
    public String subject;
    public String relevant_clinic_diag;
    public String specimen;
    public String requested_date_time;
    public String ordering_dept;
    public String ordering_dept_name;
    public String ordering_provider;
    public String performed_by;
    public String results_rpt_date_time;
    public String status;
    public String transcriptionist;
    public String execute_date;
    public String costs;
    public String charges;

    /**
     * This is null after the no-arg constructor or a null JSONObject, and always a list object
     * after the JSON constructor runs with a real object.
     */
    public ArrayList<PhysicalMircoAssayDetailsItemModel> generalList;

    public PhysicalMircoAssayDetailsModel () {
    }

    public PhysicalMircoAssayDetailsModel(JSONObject job) {
        if (job != null) {
        	
        	  name = job.optString("name");
        	  visit_id = job.optString("visit_id");
        	  execute_date = job.optString("execute_date");
              results_rpt_date_time = job.optString("results_rpt_date_time");
              test_no = job.optString("test_no");
              subject = job.optString("subject");
              test_cause = job.optString("test_cause");
              relevant_clinic_diag = job.optString("relevant_clinic_diag");
              specimen = job.optString("specimen");
              requested_date_time = job.optString("requested_date_time");
              ordering_dept = job.optString("ordering_dept");
              ordering_dept_name = job.optString("ordering_dept_name");
              ordering_provider = job.optString("ordering_provider");
              performed_by = job.optString("performed_by");
              status = job.optString("status");
              transcriptionist = job.optString("transcriptionist");
              costs = job.optString("costs");
              charges = job.optString("charges");

              // Unlike PhysicalAssayModel, this list is created before parseList runs and the
              // value parseList returns is not stored. generalList therefore stays the object
              // passed in and is never null after this constructor.
              generalList = new ArrayList<PhysicalMircoAssayDetailsItemModel>();
              ParseUtil.parseList(generalList, job.optJSONArray("list"), PhysicalMircoAssayDetailsItemModel.class);
        }
    }
}

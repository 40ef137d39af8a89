/*
 * Holds a microbiology report summary for the report list, with fields for general and organism
 * item lists. The JSON constructor fills only four fields: it maps test_no to assay_id, subject to
 * both assay_name and audit_name, and execute_date to audit_time. Every other field and both lists
 * stay null.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class PhysicalMircoAssayModel implements Serializable{

	private static final long serialVersionUID = 460849692913274750L;
    public String dept_id;
    public String dept_name;
    public String entry_name;
    public String entry_time;
    public String group_code;
    public String sample_type;
    public String send_name;
    public String send_time;
    public String ward_name;
    public String assay_id;
    public String assay_name;
    public String audit_name;
    public String audit_time;
    public String sample_name;
    
    public ArrayList<PhysicalAssayDetailMode> generalList;

    public ArrayList<PhysicalMircoAssayItemModel> mircoList;

    public PhysicalMircoAssayModel () {
    }

    public PhysicalMircoAssayModel(JSONObject job) {
        if (job != null) {
            assay_id = job.optString("test_no");
            assay_name = job.optString("subject");
            audit_name = job.optString("subject");
            audit_time = job.optString("execute_date");

        }
    }
}

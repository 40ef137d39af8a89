/*
 * Carries the header of a lab test report: the report number, department and group codes, and the
 * staff who sent, entered and audited it, with their times. It is filled either through setters
 * after the no-argument constructor or from a JSON object whose keys are the camelCase field
 * names. The JSON constructor fills the scalar fields only, so items stays null until setItems
 * supplies the FullcheckGetItemInfo rows.
 */
package com.lanrelor.rubik.healthrecords.model;

import java.util.List;

import org.json.JSONObject;

public class FullcheckGetInfo {
	
	private String reportNo;
	private String assayDeptCode;
	private String assayGroupCode;
	private String assayGroupName;
	private String patDeptName;
	private String patWardName;
	private String sendEmpname;
	private String entryEmpname;
	private String auditEmpname;
	private String sendTime;
	/**
	 * Unlike the other fields, reportTime is public and has no getter or setter, so callers read
	 * and write it directly.
	 */
	public String reportTime;
	private String entryTime;
	private List<FullcheckGetItemInfo> items;

	public String getSendEmpname() {
		return sendEmpname;
	}

	public void setSendEmpname(String sendEmpname) {
		this.sendEmpname = sendEmpname;
	}
	
	public String getEntryEmpname() {
		return entryEmpname;
	}

	public void setEntryEmpname(String entryEmpname) {
		this.entryEmpname = entryEmpname;
	}
	
	public String getAuditEmpname() {
		return auditEmpname;
	}

	public void setAuditEmpname(String auditEmpname) {
		this.auditEmpname = auditEmpname;
	}
	
	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	
	public String getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public String getReportNo() {
		return reportNo;
	}

	public void setReportNo(String reportNo) {
		this.reportNo = reportNo;
	}

	public String getAssayDeptCode() {
		return assayDeptCode;
	}

	public void setAssayDeptCode(String assayDeptCode) {
		this.assayDeptCode = assayDeptCode;
	}

	public String getAssayGroupCode() {
		return assayGroupCode;
	}

	public void setAssayGroupCode(String assayGroupCode) {
		this.assayGroupCode = assayGroupCode;
	}

	public String getAssayGroupName() {
		return assayGroupName;
	}

	public void setAssayGroupName(String assayGroupName) {
		this.assayGroupName = assayGroupName;
	}

	public String getPatDeptName() {
		return patDeptName;
	}

	public void setPatDeptName(String patDeptName) {
		this.patDeptName = patDeptName;
	}

	public String getPatWardName() {
		return patWardName;
	}

	public void setPatWardName(String patWardName) {
		this.patWardName = patWardName;
	}

	/**
	 * Returns null unless setItems was called, because neither constructor creates the list.
	 */
	public List<FullcheckGetItemInfo> getItems() {
		return items;
	}

	public void setItems(List<FullcheckGetItemInfo> items) {
		this.items = items;
	}

	/**
	 * Leaves every field null for callers that fill it through the setters.
	 */
	public FullcheckGetInfo() {

	}

	/**
	 * optString gives an empty string for an absent key, so every field read here is non-null
	 * afterwards; items is not touched.
	 */
	public FullcheckGetInfo(JSONObject response) {
		reportNo = response.optString("reportNo");
		assayDeptCode = response.optString("assayDeptCode");
		assayGroupCode = response.optString("assayGroupCode");
		assayGroupName = response.optString("assayGroupName");
		patDeptName = response.optString("patDeptName");
		patWardName = response.optString("patWardName");
		sendEmpname = response.optString("sendEmpname");
		entryEmpname = response.optString("entryEmpname");
		auditEmpname = response.optString("auditEmpname");
		sendTime = response.optString("sendTime");
		entryTime = response.optString("entryTime");
		reportTime = response.optString("reportTime");
		
	}
}

/*
 * Carries one line of a lab test report: sample and sequence numbers, micro and anti names, the
 * tested item, its result with unit and state, and its reference and danger ranges. An instance
 * comes either from the no-argument constructor plus setters or from a JSON object. Every value
 * except itemCode is kept as text, and no range or result is parsed or compared here.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

public class FullcheckGetItemInfo {

	private String reportNo;

	private String barcode;

	private String sampleNo;

	private String seqNo;

	private String microName;

	private String antiName;

	/**
	 * itemCode is a boxed Long. It is null after the no-argument constructor but never null after
	 * the JSON one, where optLong gives 0 for a missing or non-numeric code.
	 */
	public Long itemCode;

	private String itemName;

	private String itemStandardCode;

	private String resultUnit;

	private String resultData;

	private String resultState;

	private String refRangeLow;

	private String refRangeHigh;

	/**
	 * refRange holds a whole range as one string next to the separate low and high bounds; the
	 * JSON constructor fills both forms independently, and nothing here derives one from the
	 * other.
	 */
	private String refRange;

	private String dangerRefRange;

	public String getRefRangeLow() {
		return refRangeLow;
	}

	public void setRefRangeLow(String refRangeLow) {
		this.refRangeLow = refRangeLow;
	}

	public String getRefRangeHigh() {
		return refRangeHigh;
	}

	public void setRefRangeHigh(String refRangeHigh) {
		this.refRangeHigh = refRangeHigh;
	}

	public String getItemStandardCode() {
		return itemStandardCode;
	}

	public void setItemStandardCode(String itemStandardCode) {
		this.itemStandardCode = itemStandardCode;
	}

	public String getReportNo() {
		return reportNo;
	}

	public void setReportNo(String reportNo) {
		this.reportNo = reportNo;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getSampleNo() {
		return sampleNo;
	}

	public void setSampleNo(String sampleNo) {
		this.sampleNo = sampleNo;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getMicroName() {
		return microName;
	}

	public void setMicroName(String microName) {
		this.microName = microName;
	}

	public String getAntiName() {
		return antiName;
	}

	public void setAntiName(String antiName) {
		this.antiName = antiName;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getResultUnit() {
		return resultUnit;
	}

	public void setResultUnit(String resultUnit) {
		this.resultUnit = resultUnit;
	}

	public String getResultData() {
		return resultData;
	}

	public void setResultData(String resultData) {
		this.resultData = resultData;
	}

	public String getResultState() {
		return resultState;
	}

	public void setResultState(String resultState) {
		this.resultState = resultState;
	}

	public String getRefRange() {
		return refRange;
	}

	public void setRefRange(String refRange) {
		this.refRange = refRange;
	}

	public String getDangerRefRange() {
		return dangerRefRange;
	}

	public void setDangerRefRange(String dangerRefRange) {
		this.dangerRefRange = dangerRefRange;
	}

	/**
	 * Leaves every field null, itemCode included, for callers that fill them through the setters.
	 */
	public FullcheckGetItemInfo() {

	}

	public FullcheckGetItemInfo(JSONObject response) {
		reportNo = response.optString("report_no");
		barcode = response.optString("barcode");
		sampleNo = response.optString("sample_no");
		seqNo = response.optString("seq_no");
		microName = response.optString("micro_name");
		antiName = response.optString("anti_name");
		itemCode = response.optLong("item_code");
		itemName = response.optString("item_name");
		itemStandardCode = response.optString("item_standard_code");
		resultUnit = response.optString("result_unit");
		resultData = response.optString("result_data");
		resultState = response.optString("result_state");
		// This key alone is camelCase while the rest of this constructor reads snake_case keys, so
		// the response must send refRange under exactly this name.
		refRange = response.optString("refRange");
		dangerRefRange = response.optString("danger_ref_range");
		refRangeLow = response.optString("ref_range_low");
		refRangeHigh = response.optString("ref_range_high");
	}
}

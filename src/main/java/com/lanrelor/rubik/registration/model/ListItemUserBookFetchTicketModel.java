/*
 * Holds one appointment record as 32 public String fields, copied from a JSON object by the
 * constructor. Each field is read with optString under a key spelled exactly like the field name,
 * so an absent key gives an empty string instead of an exception. The class implements
 * Serializable, and every field is a String, so an instance can go through standard Java
 * serialization as a whole.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemUserBookFetchTicketModel implements Serializable{

    /**
     * The only field whose key starts with a capital letter: the constructor reads "Id" exactly,
     * and JSON keys are case-sensitive, so a response that sends "id" leaves this empty.
     */
    public String Id;
    public String orderId;
    public String reserveTime;
    public String pinKey;
    public String scheduleId;
    public String hospitalId;
    public String outpDate;
    public String weekday;
    public String timeInterval;
    public String clinicTypeName;
    public String deptCode;
    public String deptName;
    public String realnameCheckIn;
    public String doctorNo;
    public String doctorName;
    public String doctorTitle;
    /**
     * Fees are kept as the raw response strings and are never parsed here, so any arithmetic on
     * them must parse the value and handle an empty string.
     */
    public String clinicFee;
    public String registrationFee;
    public String certtypeNO;
    public String patientIdCard;
    public String patientName;
    public String patientSex;
    public String patientBirthday;
    public String contactPhone;
    public String familyAddress;
    public String paymentCode;
    public String orderStatus;
    public String reserveSuccessTime;
    public String canCancel;
    public String realnameStatue;
    public String stopFlag;
    public String backFeeMoney;

    /**
     * A null json leaves every field null. A non-null json sets every field, with an empty string
     * for each absent key, so readers must handle both null and empty.
     */
    public ListItemUserBookFetchTicketModel(JSONObject json){
        if (json != null){
            this.Id = json.optString("Id");
            this.orderId = json.optString("orderId");
            this.reserveTime = json.optString("reserveTime");
            this.pinKey = json.optString("pinKey");
            this.scheduleId = json.optString("scheduleId");
            this.hospitalId = json.optString("hospitalId");
            this.outpDate = json.optString("outpDate");
            this.weekday = json.optString("weekday");
            this.timeInterval = json.optString("timeInterval");
            this.clinicTypeName = json.optString("clinicTypeName");
            this.deptCode = json.optString("deptCode");
            this.deptName = json.optString("deptName");
            this.realnameCheckIn = json.optString("realnameCheckIn");
            this.doctorNo = json.optString("doctorNo");
            this.doctorName = json.optString("doctorName");
            this.doctorTitle = json.optString("doctorTitle");
            this.clinicFee = json.optString("clinicFee");
            this.registrationFee = json.optString("registrationFee");
            this.certtypeNO = json.optString("certtypeNO");
            this.patientIdCard = json.optString("patientIdCard");
            this.patientName = json.optString("patientName");
            this.patientSex = json.optString("patientSex");
            this.patientBirthday = json.optString("patientBirthday");
            this.contactPhone = json.optString("contactPhone");
            this.familyAddress = json.optString("familyAddress");
            this.paymentCode = json.optString("paymentCode");
            this.orderStatus = json.optString("orderStatus");
            this.reserveSuccessTime = json.optString("reserveSuccessTime");
            this.canCancel = json.optString("canCancel");
            // The key is spelled "realnameStatue", like the field. Renaming the field without
            // changing the key string, or the reverse, silently breaks the mapping.
            this.realnameStatue = json.optString("realnameStatue");
            this.stopFlag = json.optString("stopFlag");
            this.backFeeMoney = json.optString("backFeeMoney");
        }
    }

}

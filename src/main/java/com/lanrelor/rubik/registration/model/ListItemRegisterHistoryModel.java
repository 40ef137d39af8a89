/*
 * Holds one registration-history record read from a JSON object, each key copied into the field of
 * the same lowercase name. All values, including ids, fees and status, are kept as strings from
 * optString, so a missing key becomes an empty string. Serializable lets the record be passed
 * whole between components.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 挂号记录
 */
public class ListItemRegisterHistoryModel implements Serializable {

    public String orderid;
    public String scheduleid;
    public String outpdate;
    public String timeinterval;
    public String clinictypename;
    public String deptcode;
    public String doctorname;
    public String doctortitle;
    public String clinicfee;
    public String registrationfee;
    public String patientname;
    public String paymentcode;
    public String orderstatus;
    public String regtime;
    public String tiketno;
    public String serialno;
    public String location;
    public String age;
    public String deptname;
    /**
     * A null obj skips every assignment, leaving all nineteen fields null instead of empty.
     */
    public ListItemRegisterHistoryModel(JSONObject obj) {
        if (obj != null) {
            orderid = obj.optString("orderid");
            scheduleid = obj.optString("scheduleid");
            outpdate = obj.optString("outpdate");
            timeinterval = obj.optString("timeinterval");
            clinictypename = obj.optString("clinictypename");
            deptcode = obj.optString("deptcode");
            doctorname = obj.optString("doctorname");
            doctortitle = obj.optString("doctortitle");
            clinicfee = obj.optString("clinicfee");
            registrationfee = obj.optString("registrationfee");
            patientname = obj.optString("patientname");
            paymentcode = obj.optString("paymentcode");
            orderstatus = obj.optString("orderstatus");
            regtime = obj.optString("regtime");
            // tiketno is read from a key of exactly that spelling, since optString matches keys by
            // exact, case-sensitive name.
            tiketno = obj.optString("tiketno");
            serialno = obj.optString("serialno");
            location = obj.optString("location");
            age = obj.optString("age");
            deptname = obj.optString("deptname");
        }
    }

}

/*
 * Holds the summary of one paid clinic bill as Serializable String fields read from JSON. A null
 * object leaves them null, and a missing key gives an empty string.
 */
package com.lanrelor.rubik.fee.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemClinicFeePaidModel implements Serializable {

    public String depart_name;//类别

    public String doctor_name;//医生姓名

    public String fee;//金额

    public String date;//时间

    public String guid;

    public String rcpt_no;//收据号
    public ListItemClinicFeePaidModel(JSONObject object) {
        if (object != null) {
            this.depart_name = object.optString("depart_name");
            this.doctor_name = object.optString("doctor_name");
            this.fee = object.optString("fee");
            this.date = object.optString("date");
            // guid is copied as text, with no check of its format.
            this.guid = object.optString("guid");
            this.rcpt_no = object.optString("rcpt_no");
        }
    }
}

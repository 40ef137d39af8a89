/*
 * Carries one record entry parsed from JSON, along with string codes that its status and is_read
 * fields can be compared against.
 */
package com.lanrelor.rubik.online.model;

import java.io.Serializable;

import org.json.JSONObject;

public class MyRecordModel implements Serializable {
    public final static String STATUS_00 = "00";
    public final static String STATUS_01 = "01";
    /**
     * STATUS_1 and STATUS_UNREAD share the value "1", so a field holding "1" equals both
     * constants.
     */
    public final static String STATUS_1  = "1";
    public final static String STATUS_2  = "2";
    public final static String STATUS_3  = "3";
    public final static String STATUS_4  = "4";
    public final static String STATUS_UNREAD  = "1";
    public final static String STATUS_READ  = "0";
	private static final long serialVersionUID = -422152829902206516L;
    public int    id;
    public String create_time;
    public String doctor_name;
    public String content;
    public String status;
    public Double point;
    public String is_read;

    /**
     * There is no null check, so a null json throws NullPointerException. Missing string keys
     * become "" and a missing id becomes 0. A missing point becomes NaN boxed into the Double, not
     * null.
     */
    public MyRecordModel(JSONObject json) {

        id = json.optInt("id");
        create_time = json.optString("create_time");
        doctor_name = json.optString("doctor_name");
        content = json.optString("content");
        status = json.optString("status");
        point = json.optDouble("point");
        is_read = json.optString("is_read");
    }

}

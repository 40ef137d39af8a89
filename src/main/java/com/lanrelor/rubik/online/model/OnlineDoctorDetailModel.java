/*
 * Combines one doctor record and the list of that doctor's comments, both read from a single JSON
 * reply.
 */
package com.lanrelor.rubik.online.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class OnlineDoctorDetailModel {
    public OnlineDoctorListItemModel   doctor;
    public ArrayList<OnlineCommentModel> comments;

    public OnlineDoctorDetailModel() {}

    public OnlineDoctorDetailModel(JSONObject json) {
        if (json != null) {
            // optJSONObject returns null when "doctor" is absent, and that constructor accepts
            // null, so doctor is still a non-null object with default fields.
            doctor = new OnlineDoctorListItemModel(json.optJSONObject("doctor"));
            comments = new ArrayList<OnlineCommentModel>();
            comments = ParseUtil.parseList(comments, json.optJSONArray("comments"), OnlineCommentModel.class);
        }
    }
}

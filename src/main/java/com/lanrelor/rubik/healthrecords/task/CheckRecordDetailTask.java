/*
 * Fetches one check record from "HT003014" and reduces the response to a three-slot String array
 * for the record detail screen. The caller sets the record id with setParams, then calls
 * requestIndex or requestNext, which both send the same single request. After the request
 * completes, parse builds the array and result passes it to the target, which must be a
 * CheckRecordDetailActivity.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckRecordDetailTask extends RequestCallBackAdapter<String[]> implements ListPagerRequestListener {

    private AppHttpFileRequest<String[]> appHttpFileRequest;

    public CheckRecordDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpFileRequest = new AppHttpFileRequest<String[]>(activity, this);
        appHttpFileRequest.setApiName("HT003014");
    }

    public CheckRecordDetailTask setParams(long id) {
        appHttpFileRequest.add("id", id);
        return this;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpFileRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpFileRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(String[] t) {
        // Casts the target without a check, so a target of any other type throws
        // ClassCastException here.
        CheckRecordDetailActivity f = (CheckRecordDetailActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public String[] parse(JSONObject obj) throws AppPaserException {
        // Slot 0 holds the first picture, slot 1 the content text and slot 2 the id as text. For
        // example, {"picture_list":["a.jpg"],"content":"ok","id":7} yields ["a.jpg","ok","7"].
        String[] r = new String[3];
        JSONArray ps = obj.optJSONArray("picture_list");
        // With no picture_list, slot 0 stays null. With an empty list, optString(0) gives "".
        if (ps != null) {
            r[0] = ps.optString(0);
        }
        // A missing content gives "", and a missing id gives "0" because optLong defaults to 0.
        r[1] = obj.optString("content");
        r[2] = String.valueOf(obj.optLong("id"));
        return r;
    }
}

/*
 * Submits a new discomfort entry to "HT003003", with an optional attached file and a JSON list.
 * The caller fills the request through setParams, then calls requestIndex or requestNext, which
 * both send the same single request. On completion, the response's "ret_info" text is passed to
 * the HealthDiscomfortAddActivity target's onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DiscomfortAddTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpFileRequest<String> appHttpFileRequest;

    public DiscomfortAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpFileRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpFileRequest.setApiName("HT003003");
    }

    /**
     * Adds time, detail and list to the pending request, plus the file when one is given. Unlike
     * the check-record uploads, no file_count field is sent with the file.
     */
    public DiscomfortAddTask setParams(String time, String detail, File file, JSONArray list) {
        appHttpFileRequest.add("time", time);
        appHttpFileRequest.add("detail", detail);
        if (file != null) {
            appHttpFileRequest.addFile(file);
        }
        // The list is added whether or not a file was attached.
        appHttpFileRequest.add("list", list);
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
    public void result(String t) {
        // The target must be a HealthDiscomfortAddActivity, or this cast throws
        // ClassCastException.
        HealthDiscomfortAddActivity f = (HealthDiscomfortAddActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        // Yields "" when "ret_info" is absent.
        return obj.optString("ret_info");
    }

}

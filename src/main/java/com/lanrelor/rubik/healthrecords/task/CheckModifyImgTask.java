/*
 * Uploads changes to a check record's images to the HT003022 API and reports the server's ret_info
 * text to CheckImageRecordActivity. setParams fills the record fields and the list JSONArray, and
 * it attaches a file only when one is given. requestIndex or requestNext then sends the request
 * once, and hasMore stays false.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckModifyImgTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpFileRequest<String> appHttpRequest;

    public CheckModifyImgTask(Activity activity, Object requestTarget) {
        super(activity, requestTarget);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.setApiName("HT003022");
    }

    /**
     * When path is null, no file part or file_count is sent, so the request carries only the form
     * fields; when a file is attached, file_count is fixed at "1".
     */
    public CheckModifyImgTask setParams(long record_id, long id, String type, String date, File path, JSONArray list) {
        appHttpRequest.add("record_id", record_id);
        appHttpRequest.add("id", id);
        appHttpRequest.add("type", type);
        appHttpRequest.add("date", date);
        appHttpRequest.add("list", list);
        if (path != null) {
            appHttpRequest.addFile(path);
            appHttpRequest.add("file_count", "1");
        }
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
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(String t) {
        // The target must be a CheckImageRecordActivity, or this cast fails when the reply
        // arrives.
        CheckImageRecordActivity activity = (CheckImageRecordActivity) getTarget();
        activity.onLoadModifyFinish(t);
    }

    @Override
    public String parse(JSONObject jsonObject) throws AppPaserException {
        return jsonObject.optString("ret_info");
    }

}

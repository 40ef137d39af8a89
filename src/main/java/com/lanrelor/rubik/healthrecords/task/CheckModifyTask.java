/*
 * Sends a check record edit to the HT003022 API, the same endpoint CheckModifyImgTask uses but
 * with a content text in place of an image list. It passes the ret_info reply text to
 * CheckRecordAddActivity. The request is sent once per requestIndex or requestNext call, and
 * hasMore is always false.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckModifyTask     extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    
    private AppHttpFileRequest<String> appHttpRequest;

    public CheckModifyTask(Activity activity, Object requestTarget) {
        super(activity, requestTarget);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.setApiName("HT003022");
    }

    /**
     * Call this before requestIndex. A file is optional and is attached with file_count "1"; a
     * null path sends the text fields alone.
     */
    public CheckModifyTask setParams(long record_id, long id, String type, String date, String content, File path) {
        appHttpRequest.add("record_id", record_id);
        appHttpRequest.add("id", id);
        appHttpRequest.add("type", type);
        appHttpRequest.add("date", date);
        appHttpRequest.add("content", content);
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

        // The target must be a CheckRecordAddActivity, or this cast throws ClassCastException.
        CheckRecordAddActivity activity = (CheckRecordAddActivity) getTarget();
        activity.onLoadModifyFinish(t);
    }
    @Override
    public String parse(JSONObject jsonObject) throws AppPaserException {
        // optString yields an empty string when the reply lacks ret_info, and that empty text is
        // what the activity receives.
        return jsonObject.optString("ret_info");
    }

}

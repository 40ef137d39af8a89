/*
 * Submits an image-based check record to the same "HT003012" endpoint used for text records,
 * sending a JSON list where the text variant sends content. A caller fills the request with
 * setParams and starts it with requestIndex or requestNext. On completion, result tells the
 * CheckImageRecordActivity target that the request is done. The parsed value is a fixed 0L and
 * carries no data from the response.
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

public class CheckRecordImageAddTask extends RequestCallBackAdapter<Long> implements ListPagerRequestListener {

    private AppHttpFileRequest<Long> appHttpFileRequest;

    public CheckRecordImageAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpFileRequest = new AppHttpFileRequest<Long>(activity, this);
        appHttpFileRequest.setApiName("HT003012");
    }

    /**
     * Appends id, type, date and the list to the pending request. The file is optional.
     */
    public CheckRecordImageAddTask setParams(long id, String type, String date, File file, JSONArray list) {
        appHttpFileRequest.add("id", id);
        appHttpFileRequest.add("type", type);
        appHttpFileRequest.add("date", date);
        appHttpFileRequest.add("list", list);
        if (file != null) {
            appHttpFileRequest.addFile(file);
            // Sent only when a file is attached, and always as "1" because a single file is added.
            appHttpFileRequest.add("file_count", "1");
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
    public void result(Long t) {
        // No value is passed on; the target only learns that the request finished. Any other
        // target type throws ClassCastException.
        CheckImageRecordActivity f = (CheckImageRecordActivity) getTarget();
        f.requestfinish();
    }

    @Override
    public Long parse(JSONObject obj) throws AppPaserException {
        // The response body is not inspected.
        return 0L;
    }

}

/*
 * Uploads one check record to the server endpoint "HT003012" and reports completion to the screen
 * that started it. The caller builds the task with an activity and a target, fills the request
 * through setParams, then starts it with requestIndex or requestNext. The shared
 * AppHttpFileRequest holds the parameters between those calls. Once the request completes, the
 * base adapter's callbacks reach parse and then result. The response body itself is never read.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckRecordAddTask extends RequestCallBackAdapter<Long> implements ListPagerRequestListener {

    /**
     * Created once in the constructor with this task as its callback, so every parameter and every
     * request goes through this one object.
     */
    private AppHttpFileRequest<Long> appHttpFileRequest;

    public CheckRecordAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpFileRequest = new AppHttpFileRequest<Long>(activity, this);
        appHttpFileRequest.setApiName("HT003012");
    }

    /**
     * Adds the record fields to the pending request and returns this, so a call can be chained
     * straight into requestIndex. The file is optional; when it is null, no attachment is sent and
     * no file count is added.
     */
    public CheckRecordAddTask setParams(long id, String type, String date, String content, File file) {
        appHttpFileRequest.add("id", id);
        appHttpFileRequest.add("type", type);
        appHttpFileRequest.add("date", date);
        appHttpFileRequest.add("content", content);
        if (file != null) {
            appHttpFileRequest.addFile(file);
            // The count is sent only alongside an attached file and is always "1", because at most
            // one file is added here.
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
        // Both entry points send the same single request, since hasMore reports no further pages.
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
        // Completion goes to whichever of the two known screens is the target. A target of any
        // other type receives nothing.
        if (mTarget instanceof CheckRecordAddActivity) {
            ((CheckRecordAddActivity) mTarget).onLoadFinish(t);
        } else if (getTarget() instanceof CheckImageRecordActivity) {
            ((CheckImageRecordActivity) mTarget).requestfinish();
        }
    }

    @Override
    public Long parse(JSONObject obj) throws AppPaserException {
        // The response content is ignored, so the value handed on is always 0L.
        return 0L;
    }

}

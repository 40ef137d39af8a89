/*
 * Sends a delete request for one saved report record to "api.save.report.record.delete". setParams
 * adds the record id and a fixed delivery_status value, and either request method sends the call
 * once. The response's "ret_info" text is parsed, but result delivers nothing to the target.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckSaveDelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public CheckSaveDelTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity,
                this);
        appHttpRequest.setApiName("api.save.report.record.delete");
    }

    public CheckSaveDelTask setParams(long id) {
        appHttpRequest.add("id", id);
        // A constant value is sent with every delete; the caller cannot change it.
        appHttpRequest.add("delivery_status", "4");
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
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        // Returns "" when the response has no "ret_info".
        return obj.optString("ret_info");
    }
}

/*
 * Deletes one discomfort entry by id through "HT003017". setParams adds the id, and either request
 * method sends the single call. The "ret_info" text is parsed from the response, but result is
 * empty, so the target is never notified.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DiscomfortDelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public DiscomfortDelTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("HT003017");
    }

    public DiscomfortDelTask setParams(long id) {
        // The id is the only parameter sent.
        appHttpRequest.add("id", id);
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
        // Returns "" when "ret_info" is missing.
        return obj.optString("ret_info");
    }

}

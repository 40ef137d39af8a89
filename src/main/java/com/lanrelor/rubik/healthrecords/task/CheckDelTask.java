/*
 * Sends a one-shot request to the HT003018 API with a record id and parses the ret_info text from
 * the reply. It fits the ListPagerRequestListener interface as a single page: both request methods
 * send the same request, and hasMore is always false.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckDelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public CheckDelTask(Activity context, Object requestTarget) {
        super(context, requestTarget);
        appHttpRequest = new AppHttpRequest<String>(context, this);
        appHttpRequest.setApiName("HT003018");
    }

    /**
     * Adds the id parameter; call this before requestIndex so the id goes out with the request.
     */
    public CheckDelTask setParams(long id) {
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
    public String parse(JSONObject jsonObject) throws AppPaserException {
        // optString gives an empty string when the reply has no ret_info.
        return jsonObject.optString("ret_info");
    }
}

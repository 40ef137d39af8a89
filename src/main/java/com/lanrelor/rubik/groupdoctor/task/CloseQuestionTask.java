/*
 * Sends a close request for one consultation, given by its id, to the
 * api.zsht.yhwd.online.consule.close endpoint through a file-capable HTTP request. Callers set the
 * id with setParams, then call requestIndex or requestNext, which both send the same request.
 * parse returns an empty string whatever the reply holds.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CloseQuestionTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpFileRequest<String> appHttpRequest;

    public CloseQuestionTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.setApiName("api.zsht.yhwd.online.consule.close");
    }

    /**
     * Returns this, so the call can be chained before requestIndex.
     */
    public CloseQuestionTask setParams(long id) {
        appHttpRequest.add("id", id);
        return this;
    }

    @Override
    public int getSuccess() {
        return -1;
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
        return true;
    }

    @Override
    public void result(String t) {
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return "";
    }
}

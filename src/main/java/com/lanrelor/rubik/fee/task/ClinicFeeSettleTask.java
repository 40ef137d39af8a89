/*
 * Sends one request under a fixed API name and passes the raw JSON response to a
 * ClinicFeePayActivity. Callers chain addParam for each key and value, then call requestIndex.
 * parse returns the JSON object unchanged, and result casts the target and calls its onLoadFinish.
 * There is no paging: hasMore is false and requestNext does nothing.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.ClinicFeePayActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 门诊缴费结算task
 */
public class ClinicFeeSettleTask extends RequestCallBackAdapter<JSONObject> implements ListPagerRequestListener {

    private AppHttpRequest<JSONObject> appHttpPageRequest;

    public ClinicFeeSettleTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<JSONObject>(via, this);
        appHttpPageRequest.setApiName("ZY001021");
    }

    /**
     * Returns this, so several key and value pairs can be chained onto the request before
     * requestIndex sends it.
     */
    public ClinicFeeSettleTask addParam(String key, String value) {
        appHttpPageRequest.add(key, value);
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
        appHttpPageRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(JSONObject result) {
        ClinicFeePayActivity fragment = (ClinicFeePayActivity) getTarget();
        fragment.onLoadFinish(result);
    }

    @Override
    public JSONObject parse(JSONObject obj) {
        return obj;
    }
}

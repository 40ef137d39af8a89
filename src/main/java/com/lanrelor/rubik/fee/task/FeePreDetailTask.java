/*
 * Loads one FeePreModel for a patient and passes it to a FeePreActivity. setClass adds patient_id
 * to the shared request and requestIndex sends it. parse builds the model from the whole response
 * object, and result casts the target and calls onLoadFinish. Only one request per task is made,
 * because hasMore is false.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.FeePreActivity;
import com.lanrelor.rubik.fee.model.FeePreModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 圈提请求task
 */
public class FeePreDetailTask extends RequestCallBackAdapter<FeePreModel> implements ListPagerRequestListener {

    private AppHttpRequest<FeePreModel> appHttpPageRequest;

    public FeePreDetailTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<FeePreModel>(via, this);
        appHttpPageRequest.setApiName("ZY001006");
    }

    /**
     * Call this before requestIndex, since parameters sit on the request object until it is sent.
     */
    public FeePreDetailTask setClass(String value) {
        appHttpPageRequest.add("patient_id", value);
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
    public void result(FeePreModel result) {
        // The cast is unchecked, so a target of any other type makes this throw
        // ClassCastException.
        FeePreActivity fragment = (FeePreActivity) getTarget();
        fragment.onLoadFinish(result);
    }

    @Override
    public FeePreModel parse(JSONObject obj) throws AppPaserException {
        FeePreModel mData = new FeePreModel(obj);
        return mData;
    }
}

/*
 * Loads the detail record for one id and delivers it as a FeePreSuccessDetailModel to a
 * FeePreDetailActivity. setClass adds the id and requestIndex sends the single request. parse
 * builds the model from the whole response, and result casts the target and calls onLoadFinish.
 * hasMore is false, so no further page is requested.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.FeePreDetailActivity;
import com.lanrelor.rubik.fee.model.FeePreSuccessDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 请求缴费清单详情
 */
public class FeePrelistDetailTask extends RequestCallBackAdapter<FeePreSuccessDetailModel> implements ListPagerRequestListener {

    private AppHttpRequest<FeePreSuccessDetailModel> appHttpPageRequest;

    public FeePrelistDetailTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<FeePreSuccessDetailModel>(via, this);
        appHttpPageRequest.setApiName("ZY001016");
    }

    /**
     * Unlike the other setters, this one takes an int and passes it straight to add.
     */
    public FeePrelistDetailTask setClass(int value) {
        appHttpPageRequest.add("id", value);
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
    public void result(FeePreSuccessDetailModel result) {
        // Throws ClassCastException if the target is not a FeePreDetailActivity.
        FeePreDetailActivity fragment = (FeePreDetailActivity) getTarget();
        fragment.onLoadFinish(result);
    }

    @Override
    public FeePreSuccessDetailModel parse(JSONObject obj) throws AppPaserException {
        FeePreSuccessDetailModel mData = new FeePreSuccessDetailModel(obj);
        return mData;
    }
}

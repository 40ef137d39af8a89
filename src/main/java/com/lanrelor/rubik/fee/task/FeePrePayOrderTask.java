/*
 * Places a payment order with an amount and delivers the response as a PayModel to either a
 * FeePreActivity or a FeeDetailActivity. setClass adds a fixed pay_type plus the id and fee, and
 * requestIndex sends the single request. parse wraps the whole response in a PayModel, and result
 * calls OnPayFinish on whichever of the two the target is.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.FeeDetailActivity;
import com.lanrelor.rubik.fee.FeePreActivity;
import com.lanrelor.rubik.fee.model.PayModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 圈提支付
 */
public class FeePrePayOrderTask extends RequestCallBackAdapter<PayModel> implements ListPagerRequestListener {

    private AppHttpRequest<PayModel> appHttpPageRequest;

    public FeePrePayOrderTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<PayModel>(via, this);
        appHttpPageRequest.setApiName("ZY001014");
    }

    /**
     * pay_type is always the constant 2 here. id and fee are sent as the given strings.
     */
    public FeePrePayOrderTask setClass(String value, String id, String fee) {
        appHttpPageRequest.add("pay_type", "2");
        appHttpPageRequest.add("id", id);
        appHttpPageRequest.add("fee", fee);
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
    public void result(PayModel result) {
        // The target is tested by type because both screens start this task. Any other target
        // receives nothing.
        if (getTarget() instanceof FeePreActivity) {
            FeePreActivity fragment = (FeePreActivity) getTarget();
            fragment.OnPayFinish(result);
        }
        if (getTarget() instanceof FeeDetailActivity) {
            FeeDetailActivity fragment = (FeeDetailActivity) getTarget();
            fragment.OnPayFinish(result);
        }
    }

    @Override
    public PayModel parse(JSONObject obj) throws AppPaserException {
        PayModel mData = new PayModel(obj);
        return mData;
    }
}

/*
 * Places a payment order and delivers the response as a PayModel. setClass adds the pay type and
 * the record id, and requestIndex sends the single request. parse builds the PayModel from the
 * whole response object, and result forwards it to OnPayFinish when the target is a
 * FeeDetailActivity. No paging is done: hasMore is false and requestNext is empty.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.ClinicFeeUnpaidListActivity;
import com.lanrelor.rubik.fee.FeeDetailActivity;
import com.lanrelor.rubik.fee.model.PayModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 订单请求
 */
public class FeePayOrderTask extends RequestCallBackAdapter<PayModel> implements ListPagerRequestListener {

    private AppHttpRequest<PayModel> appHttpPageRequest;

    public FeePayOrderTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<PayModel>(via, this);
        appHttpPageRequest.setApiName("ZY001012");
    }

    /**
     * Both values are passed through as given. Here pay_type comes from the caller, whereas
     * FeePrePayOrderTask fixes it.
     */
    public FeePayOrderTask setClass(String value, String id) {
        appHttpPageRequest.add("pay_type", value);
        appHttpPageRequest.add("id", id);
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
        if (getTarget() instanceof ClinicFeeUnpaidListActivity) {
            ClinicFeeUnpaidListActivity fragment = (ClinicFeeUnpaidListActivity) getTarget();
        }
        // The instanceof test keeps a target of another type from causing a ClassCastException.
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

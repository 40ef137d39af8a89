/*
 * Cancels an order. setClass sends a fixed type together with a serial number and an order number,
 * and requestIndex issues the single request. The response body is ignored, since parse always
 * yields an empty string. result calls onCancelOrder when the target is a FeeDetailActivity, and
 * any other target gets no callback from this task.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.ClinicFeeUnpaidListActivity;
import com.lanrelor.rubik.fee.FeeDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 订单取消
 */
public class FeePayOrderCancelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpPageRequest;

    public FeePayOrderCancelTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<String>(via, this);
        appHttpPageRequest.setApiName("ZY001011");
    }

    /**
     * value becomes serial_no and order becomes order_no. The type parameter is always the
     * constant string 1.
     */
    public FeePayOrderCancelTask setClass(String value, String order) {
        appHttpPageRequest.add("type", "1");
        appHttpPageRequest.add("serial_no", value);
        appHttpPageRequest.add("order_no", order);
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
    public void result(String result) {
        if (getTarget() instanceof ClinicFeeUnpaidListActivity) {
            ClinicFeeUnpaidListActivity fragment = (ClinicFeeUnpaidListActivity) getTarget();
        }
        // The target is checked by type rather than cast directly, so the task can serve more than
        // one screen without a ClassCastException.
        if (getTarget() instanceof FeeDetailActivity) {
            FeeDetailActivity fragment = (FeeDetailActivity) getTarget();
            fragment.onCancelOrder();
        }


    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        String mData = "";
        return mData;
    }
}

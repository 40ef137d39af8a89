/*
 * Sends one request with a type parameter and hands the raw JSON response back to whichever of two
 * screens created the task. addParam sets the type and requestIndex sends the request. parse
 * returns the object unchanged, and result calls onFinish on a ClinicFeePayActivity or a
 * FeePayResultActivity.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.ClinicFeePayActivity;
import com.lanrelor.rubik.fee.FeePayResultActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 缴费提示task
 */
public class FeePayTipsTask extends RequestCallBackAdapter<JSONObject> implements ListPagerRequestListener {

    private AppHttpRequest<JSONObject> appHttpPageRequest;

    public FeePayTipsTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<JSONObject>(via, this);
        appHttpPageRequest.setApiName("ZY001024");
    }

    /**
     * Unlike ClinicFeeSettleTask.addParam, the key here is fixed to type and only the value is
     * supplied.
     */
    public FeePayTipsTask addParam(String value) {
        appHttpPageRequest.add("type", value);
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
        // The two checks are independent. A target that is neither activity type gets no callback,
        // and the result is dropped.
        if (getTarget() instanceof ClinicFeePayActivity) {
            ClinicFeePayActivity fragment = (ClinicFeePayActivity) getTarget();
            fragment.onFinish(result);
        }
        if (getTarget() instanceof FeePayResultActivity) {
            FeePayResultActivity fragmeng = (FeePayResultActivity) getTarget();
            fragmeng.onFinish(result);
        }
    }

    @Override
    public JSONObject parse(JSONObject obj) {
        return obj;
    }
}

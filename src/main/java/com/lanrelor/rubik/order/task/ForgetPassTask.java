/*
 * Sends one request to API U001004 carrying a phone number and treats the reply as having no
 * payload. The request object is built once in the constructor, so callers chain setClass(phone)
 * and then call requestIndex(). getSuccess supplies the user_chane_pass_success string resource
 * and getError returns -1. Paging is not used: requestNext does nothing and hasMore is false.
 */
package com.lanrelor.rubik.order.task;

import android.app.Activity;

import com.lanrelor.rubik.order.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ForgetPassTask extends RequestCallBackAdapter<Void> implements ListPagerRequestListener {

    private AppHttpRequest<Void> appHttpPageRequest;

    public ForgetPassTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpRequest<Void>(context, this);
        appHttpPageRequest.setApiName("U001004");
    }

    public ForgetPassTask setClass(String phone) {
        appHttpPageRequest.add("phone", phone);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public Void parse(JSONObject rawData) throws AppPaserException {
        return null;
    }

    @Override
    public void result(Void data) {

    }

    @Override
    public int getSuccess() {
        return R.string.user_chane_pass_success;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }
}

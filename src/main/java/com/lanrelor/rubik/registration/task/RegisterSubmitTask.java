/*
 * Submits a registration to the "G002007" API as a single request and delivers the parsed
 * RegisterResultModel to a RegisterConfirmActivity. Through the pager interface, requestIndex
 * sends the submission, requestNext does nothing, and hasMore is always false.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.RegisterConfirmActivity;
import com.lanrelor.rubik.registration.model.RegisterResultModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class RegisterSubmitTask extends RequestCallBackAdapter<RegisterResultModel> implements ListPagerRequestListener {
    private AppHttpRequest<RegisterResultModel> appHttpRequest;

    public RegisterSubmitTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpRequest<RegisterResultModel>(context, this);
        appHttpRequest.setApiName("G002007");
    }

    /**
     * Each pair must be added before requestIndex sends the form. Returns the task for chaining.
     */
    public RegisterSubmitTask addParam(String key, String value) {
        appHttpRequest.add(key, value);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(RegisterResultModel obj) {
        // Throws ClassCastException if the target is of another type.
        RegisterConfirmActivity target = (RegisterConfirmActivity) getTarget();
        target.onLoadFinish(obj);
    }

    @Override
    public RegisterResultModel parse(JSONObject data) throws AppPaserException {
        // The whole response object goes to the model constructor, and no field is picked out
        // here.
        return new RegisterResultModel(data);
    }
}

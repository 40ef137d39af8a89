/*
 * Fetches one discomfort entry from "HT003009" and hands it, as a DiscomfortDetailModel, to a
 * HealthDiscomfortDetailActivity. The caller sets the id with setParams, then calls requestIndex
 * or requestNext. Both send one request, since hasMore is always false. parse maps the response,
 * and result delivers the model to the screen.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortDetailActivity;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DiscomfortDetailTask extends RequestCallBackAdapter<DiscomfortDetailModel> implements ListPagerRequestListener {

    private AppHttpRequest<DiscomfortDetailModel> appHttpRequest;

    public DiscomfortDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<DiscomfortDetailModel>(activity, this);
        appHttpRequest.setApiName("HT003009");
    }

    public DiscomfortDetailTask setParams(long id) {
        // The entry id is the only parameter sent.
        appHttpRequest.add("id", id);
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
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(DiscomfortDetailModel t) {
        // Any target of another type causes a ClassCastException here.
        HealthDiscomfortDetailActivity f = (HealthDiscomfortDetailActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public DiscomfortDetailModel parse(JSONObject obj) throws AppPaserException {

        // The whole response object goes to the model constructor, which decides which fields are
        // read.
        DiscomfortDetailModel model = new DiscomfortDetailModel(obj);

        return model;
    }
}

/*
 * Fetches one check record from "HT003014", the same endpoint as the three-slot detail task, but
 * keeps the whole response as a ListItemCheckDetailModel. The caller sets the id with setParams,
 * then starts the request through requestIndex or requestNext. Both send one request, because
 * hasMore is always false. Once the request completes, result delivers the model to a
 * CheckRecordMutiDetailActivity target.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class CheckRecordMutiDetailTask extends RequestCallBackAdapter<ListItemCheckDetailModel> implements ListPagerRequestListener {

    private AppHttpFileRequest<ListItemCheckDetailModel> appHttpFileRequest;

    public CheckRecordMutiDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpFileRequest = new AppHttpFileRequest<ListItemCheckDetailModel>(activity, this);
        appHttpFileRequest.setApiName("HT003014");
    }

    public CheckRecordMutiDetailTask setParams(long id) {
        // The record id is the only parameter this endpoint receives from the task.
        appHttpFileRequest.add("id", id);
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
        appHttpFileRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpFileRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(ListItemCheckDetailModel t) {
        // The target is cast without a check, so any other type throws ClassCastException.
        CheckRecordMutiDetailActivity f = (CheckRecordMutiDetailActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ListItemCheckDetailModel parse(JSONObject obj) throws AppPaserException {
        // The model constructor receives the entire response object, so the field mapping lives in
        // that class rather than here.
        ListItemCheckDetailModel model = new ListItemCheckDetailModel(obj);
        return model;
    }
}

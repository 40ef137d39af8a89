/*
 * Fetches one doctor's details with a single non-paged request keyed by id, parses the doctor
 * object from the response and passes it to the DoctorDetailActivity target. It implements the
 * pager listener but has only one page. requestIndex sends the request, requestNext does nothing
 * and hasMore reports false.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorDetailActivity;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DoctorDetailTask extends RequestCallBackAdapter<DoctorDetail> implements ListPagerRequestListener {

    private AppHttpRequest<DoctorDetail> appHttpPageRequest;

    public DoctorDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<DoctorDetail>(activity, this);
        appHttpPageRequest.setApiName("Z003004");
    }

    /**
     * This adds the id parameter, not a class, and it should be called before requestIndex.
     */
    public DoctorDetailTask setClass(long id) {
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
    public void result(DoctorDetail doctorResult) {
        // The cast assumes the target is a DoctorDetailActivity.
        DoctorDetailActivity f = (DoctorDetailActivity) getTarget();
        f.onLoadFinish(doctorResult);
    }

    @Override
    public DoctorDetail parse(JSONObject object) throws AppPaserException {
        // If the doctor key is absent, news is null and goes straight into the DoctorDetail
        // constructor.
        JSONObject news = object.optJSONObject("doctor");
        DoctorDetail model = new DoctorDetail(news);
        return model;
    }
}

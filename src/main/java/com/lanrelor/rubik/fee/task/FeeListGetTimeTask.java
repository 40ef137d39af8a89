/*
 * Fetches a list of FeeTimeModel records for one patient between a start time and an end time, and
 * delivers it to a FeeSearchHospitalinTimeActivity. setClass puts the three values on the shared
 * request and requestIndex sends it. parse turns the response's list array into models, and result
 * hands the list to the activity's onLoadFinish. Only a single request is made, because paging is
 * turned off.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.FeeSearchHospitalinTimeActivity;
import com.lanrelor.rubik.fee.model.FeeTimeModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 获取住院账单时间段
 */
public class FeeListGetTimeTask extends RequestCallBackAdapter<ArrayList<FeeTimeModel>> implements ListPagerRequestListener {

    private AppHttpRequest<ArrayList<FeeTimeModel>> appHttpPageRequest;

    public FeeListGetTimeTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<ArrayList<FeeTimeModel>>(via, this);
        appHttpPageRequest.setApiName("ZY001018");
    }

    /**
     * All three values go on as plain strings. Call this before requestIndex so they are on the
     * request object when it is sent.
     */
    public FeeListGetTimeTask setClass(String value, String starttime, String endtime) {
        appHttpPageRequest.add("patient_id", value);
        appHttpPageRequest.add("start_time", starttime);
        appHttpPageRequest.add("end_time", endtime);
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
    public void result(ArrayList<FeeTimeModel> result) {
        // The cast is unchecked, so it throws ClassCastException if the task was built with any
        // other target type.
        FeeSearchHospitalinTimeActivity fragment = (FeeSearchHospitalinTimeActivity) getTarget();
        fragment.onLoadFinish(result);
    }

    @Override
    public ArrayList<FeeTimeModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<FeeTimeModel> mData = new ArrayList<FeeTimeModel>();
        ParseUtil.parseList(mData, obj.optJSONArray("list"), FeeTimeModel.class);
        return mData;
    }
}

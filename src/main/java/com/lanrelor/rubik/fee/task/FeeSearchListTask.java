/*
 * Searches records for one patient over a date range and a type, and returns a list of
 * FeeSearchItembigClassModel to a FeeSearchListBigClassActivity. setClass adds patient_id,
 * start_date, end_date and type, and requestIndex sends the single request. parse converts the
 * response's list array into models, and result calls the activity's onLoadFinish. The task does
 * not page: hasMore is false and requestNext is empty.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.FeeSearchListBigClassActivity;
import com.lanrelor.rubik.fee.model.FeeSearchItembigClassModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 查询住院账单
 */
public class FeeSearchListTask extends RequestCallBackAdapter<ArrayList<FeeSearchItembigClassModel>> implements ListPagerRequestListener {

    private AppHttpRequest<ArrayList<FeeSearchItembigClassModel>> appHttpPageRequest;

    public FeeSearchListTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<ArrayList<FeeSearchItembigClassModel>>(via, this);
        appHttpPageRequest.setApiName("ZY001017");
    }

    /**
     * The keys here are start_date and end_date, whereas FeeListGetTimeTask sends start_time and
     * end_time. Keep each key matched to its own API name.
     */
    public FeeSearchListTask setClass(String id, String starttime, String endtime, String type) {
        appHttpPageRequest.add("patient_id", id);
        appHttpPageRequest.add("start_date", starttime);
        appHttpPageRequest.add("end_date", endtime);
        appHttpPageRequest.add("type", type);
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
    public void result(ArrayList<FeeSearchItembigClassModel> result) {
        // The cast is unchecked, so a different target type throws ClassCastException.
        FeeSearchListBigClassActivity fragment = (FeeSearchListBigClassActivity) getTarget();
        fragment.onLoadFinish(result);
    }

    @Override
    public ArrayList<FeeSearchItembigClassModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<FeeSearchItembigClassModel> mData = new ArrayList<FeeSearchItembigClassModel>();
        ParseUtil.parseList(mData, obj.optJSONArray("list"), FeeSearchItembigClassModel.class);
        return mData;
    }
}

/*
 * Fetches a list of FeePreSuccessListModel records and passes it to a UserFeeHistoryFragment2. No
 * setter adds parameters, so callers construct the task and call requestIndex directly. parse
 * turns the response's list array into models, and result calls the fragment's onLoadFinish.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.UserFeeHistoryFragment2;
import com.lanrelor.rubik.fee.model.FeePreSuccessListModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 请求缴费清单
 */
public class FeePreSuccListTask extends RequestCallBackAdapter<ArrayList<FeePreSuccessListModel>> implements ListPagerRequestListener {

    /**
     * Holds the single request for this task. No setter exists, so nothing in this class adds
     * parameters to it.
     */
    private AppHttpRequest<ArrayList<FeePreSuccessListModel>> appHttpPageRequest;

    public FeePreSuccListTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<ArrayList<FeePreSuccessListModel>>(via, this);
        appHttpPageRequest.setApiName("ZY001015");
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
    public void result(ArrayList<FeePreSuccessListModel> result) {
        // getTarget must return a UserFeeHistoryFragment2, or the cast throws ClassCastException.
        UserFeeHistoryFragment2 fragment = (UserFeeHistoryFragment2) getTarget();
        fragment.onLoadFinish(result);
    }

    @Override
    public ArrayList<FeePreSuccessListModel> parse(JSONObject obj) throws AppPaserException {
        // A missing list key gives null from optJSONArray rather than an exception. The list
        // returned is the one parseList fills.
        ArrayList<FeePreSuccessListModel> mData = new ArrayList<FeePreSuccessListModel>();
        ParseUtil.parseList(mData, obj.optJSONArray("list"), FeePreSuccessListModel.class);
        return mData;
    }
}

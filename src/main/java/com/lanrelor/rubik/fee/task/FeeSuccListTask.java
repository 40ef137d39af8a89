/*
 * Fetches a list of FeeItemSuccModel records and passes it to a UserFeeHistoryFragment. The task
 * adds no parameters, so callers construct it and call requestIndex. parse maps the response's
 * list array to models, and result calls the fragment's onLoadFinish. It is a single request:
 * hasMore is false and requestNext does nothing.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.UserFeeHistoryFragment;
import com.lanrelor.rubik.fee.model.FeeItemSuccModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 获取已缴费列表
 */
public class FeeSuccListTask extends RequestCallBackAdapter<ArrayList<FeeItemSuccModel>> implements ListPagerRequestListener {

    /**
     * Built in the constructor with this task as its callback, and never given parameters in this
     * class.
     */
    private AppHttpRequest<ArrayList<FeeItemSuccModel>> appHttpPageRequest;

    public FeeSuccListTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<ArrayList<FeeItemSuccModel>>(via, this);
        appHttpPageRequest.setApiName("ZY001009");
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
    public void result(ArrayList<FeeItemSuccModel> result) {
        UserFeeHistoryFragment fragment = (UserFeeHistoryFragment) getTarget();
        fragment.onLoadFinish(result);
    }

    @Override
    public ArrayList<FeeItemSuccModel> parse(JSONObject obj) throws AppPaserException {
        // optJSONArray gives null for a missing list key instead of throwing. The returned list
        // holds what parseList adds.
        ArrayList<FeeItemSuccModel> mData = new ArrayList<FeeItemSuccModel>();
        ParseUtil.parseList(mData, obj.optJSONArray("list"), FeeItemSuccModel.class);
        return mData;
    }
}

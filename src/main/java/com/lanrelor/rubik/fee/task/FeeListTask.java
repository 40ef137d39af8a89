/*
 * Fetches a list of FeeItemModel records for one patient id under a fixed API name. setClass adds
 * the patient_id parameter and requestIndex sends the single request. parse turns the response's
 * list array into models, and result casts the target to ClinicFeeUnpaidListActivity. Paging is
 * not supported: hasMore always returns false.
 */
package com.lanrelor.rubik.fee.task;

import android.app.Activity;

import com.lanrelor.rubik.fee.ClinicFeeUnpaidListActivity;
import com.lanrelor.rubik.fee.model.FeeItemModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 获取未缴费列表
 */
public class FeeListTask extends RequestCallBackAdapter<ArrayList<FeeItemModel>> implements ListPagerRequestListener {

    /**
     * Created once per task with the task itself as the callback, so each instance serves one
     * request configuration.
     */
    private AppHttpRequest<ArrayList<FeeItemModel>> appHttpPageRequest;

    public FeeListTask(Activity via, Object view) {
        super(via, view);
        appHttpPageRequest = new AppHttpRequest<ArrayList<FeeItemModel>>(via, this);
        appHttpPageRequest.setApiName("ZY001004");
    }

    public FeeListTask setClass(String value) {
        appHttpPageRequest.add("patient_id", value);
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
    public void result(ArrayList<FeeItemModel> result) {
        ClinicFeeUnpaidListActivity fragment = (ClinicFeeUnpaidListActivity) getTarget();

    }

    @Override
    public ArrayList<FeeItemModel> parse(JSONObject obj) throws AppPaserException {
        // optJSONArray returns null instead of throwing when the response has no list key. The
        // method returns whatever parseList adds to this fresh list.
        ArrayList<FeeItemModel> mData = new ArrayList<FeeItemModel>();
        ParseUtil.parseList(mData, obj.optJSONArray("list"), FeeItemModel.class);
        return mData;
    }
}

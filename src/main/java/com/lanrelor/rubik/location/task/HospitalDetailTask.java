/*
 * Fetches the hospital's description once and hands it to the screen that asked for it. The
 * constructor fixes the API name and the hospital_id parameter, requestIndex sends the request,
 * parse turns the response into a HospitalDetail, and result casts the target given at
 * construction back to HospitalDetailActivity and calls its onLoadFinish. Paging is switched off:
 * requestNext does nothing and hasMore returns false, so a pager driving this listener stops after
 * the first load.
 */
package com.lanrelor.rubik.location.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.HospitalDetailActivity;
import com.lanrelor.rubik.location.model.HospitalDetail;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Single, unpaged request to API "F003001" for this hospital's description (hospital_id). The
 * result goes to a HospitalDetailActivity.
 */
public class HospitalDetailTask extends RequestCallBackAdapter<HospitalDetail> implements ListPagerRequestListener {

    private AppHttpRequest<HospitalDetail> appHttpRequest;

    public HospitalDetailTask(Activity activity, Object target) {
        super(activity, target);
        // This adapter is passed as the request's callback, so its parse and result methods
        // receive the response.
        appHttpRequest = new AppHttpRequest<HospitalDetail>(activity, this);
        appHttpRequest.setApiName("F003001");
        appHttpRequest.add("hospital_id", AppConfig.HOSPITAL_ID);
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

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(HospitalDetail detail) {
        // The target must be a HospitalDetailActivity; any other target makes this cast throw
        // ClassCastException.
        HospitalDetailActivity f = (HospitalDetailActivity) getTarget();
        f.onLoadFinish(detail);
    }

    @Override
    public HospitalDetail parse(JSONObject object) throws AppPaserException {
        // The detail is read from the "hospital" object of the response.
        return new HospitalDetail(object.optJSONObject("hospital"));
    }
}

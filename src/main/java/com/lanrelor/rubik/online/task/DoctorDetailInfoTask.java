/*
 * Fetches one doctor's detail through API HT002003 and hands the parsed model to the target
 * fragment. Callers construct the task, call setParams with the doctor id, then call request.
 * parse turns the reply into an OnlineDoctorDetailModel, which result passes on.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class DoctorDetailInfoTask extends RequestCallBackAdapter<OnlineDoctorDetailModel> {
    private AppHttpRequest<OnlineDoctorDetailModel> request;

    public DoctorDetailInfoTask(Activity context, Object target) {
        super(context, target);
        request = new AppHttpRequest<OnlineDoctorDetailModel>(context, this);
        request.setApiName("HT002003");
    }

    /**
     * Call this before request so that the id is among the request parameters.
     */
    public void setParams(int id) {
        request.add("id", id);
    }

    public void request() {
        request.request();
    }

    @Override
    public void result(OnlineDoctorDetailModel result) {
        // The target must be a DoctorDetailInfoFragment; any other type throws ClassCastException
        // here.
        DoctorDetailInfoFragment f = (DoctorDetailInfoFragment) mTarget;
        f.onLoadFinish(result);
    }

    @Override
    public OnlineDoctorDetailModel parse(JSONObject jsonObject) throws AppPaserException {
        return new OnlineDoctorDetailModel(jsonObject);
    }

}

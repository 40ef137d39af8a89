/*
 * Sends a doctor's type, name and id under API code HT001007 and reports back to
 * GroupDoctorMainActivity through onDeleteLoadFinish. The constructor attaches the session token
 * as "S" and the device UDID as the client mobile. setParams must be called before requestIndex or
 * requestNext, which send the identical request.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorMainActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.AndroidUtil;

public class DoctorDeleteTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpFileRequest<String> appHttpRequest;

    public DoctorDeleteTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.getHttpClient().setClientMobile(AndroidUtil.getUdid(AppContext.getAppContext()));
        appHttpRequest.setApiName("HT001007");
    }

    /**
     * Returns this for chaining. The id is sent as a long.
     */
    public DoctorDeleteTask setParams(String type, String name, long id) {
        appHttpRequest
                .add("type", type);
        appHttpRequest
                .add("name", name);
        appHttpRequest
                .add("id", id);
        return this;
    }

    @Override
    public int getSuccess() {
        return -1;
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
        return true;
    }

    @Override
    public void result(String t) {
        // The target is cast without a check, so it must be a GroupDoctorMainActivity or a
        // ClassCastException follows.
        GroupDoctorMainActivity f = (GroupDoctorMainActivity) getTarget();
        f.onDeleteLoadFinish(t);
    }

    /**
     * The reply body is ignored and an empty string is returned.
     */
    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return "";
    }
}

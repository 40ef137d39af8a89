/*
 * Sends a type, a name and an id under API code HT001002, then reports to whichever of the two
 * add-doctor activities is the target. The constructor attaches the session token as "S" and the
 * device UDID as the client mobile. setParams has to run before requestIndex or requestNext, which
 * both send the same request. parse ignores the reply body and returns an empty string.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorAddApplyActivity;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorAddByDoctorActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.AndroidUtil;

public class DoctorAddApply2Task extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpRequest;

    public DoctorAddApply2Task(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.getHttpClient().setClientMobile(AndroidUtil.getUdid(AppContext.getAppContext()));
        appHttpRequest.setApiName("HT001002");
    }

    /**
     * Returns this for chaining. The id goes out as an int, while DoctorDeleteTask sends a long.
     */
    public DoctorAddApply2Task setParams(String type, String name, int id) {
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
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Dispatches on the target's runtime type. A target that is neither activity gets no callback.
     */
    @Override
    public void result(String t) {
        if (getTarget() instanceof GroupDoctorAddApplyActivity) {
            GroupDoctorAddApplyActivity a = (GroupDoctorAddApplyActivity) getTarget();
            a.onLoadFinish2(t);
        } else if (getTarget() instanceof GroupDoctorAddByDoctorActivity) {
            GroupDoctorAddByDoctorActivity a = (GroupDoctorAddByDoctorActivity) getTarget();
            a.onLoadFinish2(t);
        }
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return "";
    }
}

/*
 * Applies to add a doctor by sending an invitation code and a reason under API code HT001001, then
 * passes the reply's type and id to the target activity. The constructor sets the device UDID, the
 * API name and the session token "S". Call setParams before requestIndex or requestNext, which
 * both send the same request.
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

public class DoctorAddApplyTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpRequest;

    public DoctorAddApplyTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.getHttpClient().setClientMobile(AndroidUtil.getUdid(AppContext.getAppContext()));
        appHttpRequest.setApiName("HT001001");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * Returns this, so it can be chained straight into requestIndex.
     */
    public DoctorAddApplyTask setParams(String code, String reason) {
        appHttpRequest
                .add("invitation_code", code);
        appHttpRequest
                .add("reason", reason);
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
            a.onLoadFinish(t);
        } else if (getTarget() instanceof GroupDoctorAddByDoctorActivity) {
            GroupDoctorAddByDoctorActivity a = (GroupDoctorAddByDoctorActivity) getTarget();
            a.onLoadFinish(t);
        }
    }

    /**
     * Packs the reply into one "type,id" string for the activity. For example, type "2" and id 15
     * give "2,15". A missing id reads as 0 and a missing type as empty, giving ",0".
     */
    @Override
    public String parse(JSONObject response) throws AppPaserException {
        String type = response.optString("type");
        int id = response.optInt("id");
        return type + "," + id;
    }
}

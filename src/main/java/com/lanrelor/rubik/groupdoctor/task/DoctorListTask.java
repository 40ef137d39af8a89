/*
 * Loads the doctor list page by page under API code HT001006 and hands each parsed page to
 * GroupDoctorMainActivity. Every request carries the session as "S", a fixed "K" value and the
 * device UDID. requestIndex calls requestMax on the paged request and requestNext calls request.
 * hasMore reports the paged request's isEnd value.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorMainActivity;
import com.lanrelor.rubik.groupdoctor.model.ListItemMyDoctor;
import zj.health.patient.utils.ParseUtil;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.AndroidUtil;

public class DoctorListTask extends RequestCallBackAdapter<ArrayList<ListItemMyDoctor>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemMyDoctor>> appHttpPageRequest;

    public DoctorListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemMyDoctor>>(activity, this);
        appHttpPageRequest.setApiName("HT001006");
        appHttpPageRequest.add("S", AppContext.session);
        appHttpPageRequest.add("K", "ZW5sNWVWOWhibVJ5YjJsaw==");
        appHttpPageRequest.getHttpClient().setClientMobile(AndroidUtil.getUdid(AppContext.getAppContext()));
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
        appHttpPageRequest.requestMax();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemMyDoctor> t) {
        // Unchecked cast, so the target must be a GroupDoctorMainActivity.
        GroupDoctorMainActivity a = (GroupDoctorMainActivity) getTarget();
        a.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemMyDoctor> parse(JSONObject response) throws AppPaserException {
        JSONArray list = response.optJSONArray("list");
        // datas starts empty on each call, so the returned list holds only the items of this
        // reply's "list" array, filled as ListItemMyDoctor objects by ParseUtil.parseList.
        ArrayList<ListItemMyDoctor> datas = new ArrayList<ListItemMyDoctor>();
        ParseUtil.parseList(datas, list, ListItemMyDoctor.class);
        return datas;
    }
}

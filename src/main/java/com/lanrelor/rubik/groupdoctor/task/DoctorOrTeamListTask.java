/*
 * Builds a paged request for a list of doctors or teams, parses each page's "list" array into
 * ListItemAllDoctor items, and hands them to whichever of the two list activities is the target.
 * The constructor sets the API name, session and client-mobile fields, and setParamter adds the
 * search key. The paging methods then drive the request: requestIndex calls requestMax and
 * requestNext calls request. Each parsed page comes back through the RequestCallBackAdapter into
 * result.
 */
package com.lanrelor.rubik.groupdoctor.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorListActivity;
import com.lanrelor.rubik.groupdoctor.activity.GroupDoctorSearchListActivity;
import com.lanrelor.rubik.groupdoctor.model.ListItemAllDoctor;
import zj.health.patient.utils.ParseUtil;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.AndroidUtil;

public class DoctorOrTeamListTask extends RequestCallBackAdapter<ArrayList<ListItemAllDoctor>> implements ListPagerRequestListener {

    /**
     * Built once in the constructor and reused for every page, so every parameter is added to this
     * same object.
     */
    private AppHttpPageRequest<ArrayList<ListItemAllDoctor>> appHttpPageRequest;

    /**
     * AppContext.session is read here at construction time, not when a page is requested.
     */
    public DoctorOrTeamListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemAllDoctor>>(context, this);
        appHttpPageRequest.setApiName("HT001009");
        appHttpPageRequest.add("S", AppContext.session);
        appHttpPageRequest.add("K", "ZW5sNWVWOWhibVJ5YjJsaw==");
        appHttpPageRequest.getHttpClient().setClientMobile(AndroidUtil.getUdid(AppContext.getAppContext()));
    }

    /**
     * Returns this so the calls can be chained, e.g. new DoctorOrTeamListTask(activity,
     * activity).setParamter(key).requestIndex().
     */
    public DoctorOrTeamListTask setParamter(String key) {
        appHttpPageRequest.add("key", key);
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

    /**
     * Only the two activity types are handled; for a target of any other type the result is
     * dropped without notice, so a new screen that uses this task needs its own branch here.
     */
    @Override
    public void result(ArrayList<ListItemAllDoctor> result) {
        if (getTarget() instanceof GroupDoctorListActivity) {
            GroupDoctorListActivity activity = (GroupDoctorListActivity) getTarget();
            activity.onLoadFinish(result);
        } else if (getTarget() instanceof GroupDoctorSearchListActivity) {
            GroupDoctorSearchListActivity activity = (GroupDoctorSearchListActivity) getTarget();
            activity.onLoadFinish(result);
        }
    }

    /**
     * optJSONArray yields null when "list" is missing or is not an array. The returned list is
     * always a new ArrayList, and it stays empty if parseList adds nothing.
     */
    @Override
    public ArrayList<ListItemAllDoctor> parse(JSONObject jsonObject) throws AppPaserException {
        JSONArray rows = jsonObject.optJSONArray("list");
        ArrayList<ListItemAllDoctor> datas = new ArrayList<ListItemAllDoctor>();
        ParseUtil.parseList(datas, rows, ListItemAllDoctor.class);
        return datas;
    }
}

/*
 * Loads the doctors of one faculty page by page through API HT002002 and delivers each parsed page
 * to a DoctorListFragment. The session token is added once at construction, and the faculty id is
 * added through setParams. The list UI drives paging through the ListPagerRequestListener methods,
 * which forward to the shared AppHttpPageRequest. parse turns each reply's list array into item
 * models, and result hands them to the fragment.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.fragment.DoctorListFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class DoctorListTask extends RequestCallBackAdapter<ArrayList<OnlineDoctorListItemModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<OnlineDoctorListItemModel>> appHttpPageRequest;

    public DoctorListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<OnlineDoctorListItemModel>>(context, this);
        appHttpPageRequest.setApiName("HT002002");
        // The session value is read once here, when the task is constructed.
        appHttpPageRequest.add("S", AppContext.session);
    }


    /**
     * Returns this so calls can be chained; call it before the first request so that faculty_id
     * goes with it.
     */
    public DoctorListTask setParams(long faculty_id) {
        appHttpPageRequest.add("faculty_id", faculty_id);
        return this;
    }

    /**
     * Fixed codes reported to the list pager: 0 for success and -1 for error.
     */
    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    /**
     * The first load uses requestMax, whereas the question and record tasks use requestInit.
     */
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
    public void result(ArrayList<OnlineDoctorListItemModel> result) {
        // Throws ClassCastException if the target is not a DoctorListFragment.
        DoctorListFragment f = (DoctorListFragment) getTarget();
        f.onLoadFinish(result);
    }

    @Override
    public ArrayList<OnlineDoctorListItemModel> parse(JSONObject jsonObject) throws AppPaserException {
        // A reply without a "list" array passes null to parseList. parseList's return value is
        // ignored, so the list returned is the one that was passed in.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        ArrayList<OnlineDoctorListItemModel> datas = new ArrayList<OnlineDoctorListItemModel>();
        ParseUtil.parseList(datas, jsonArray, OnlineDoctorListItemModel.class);
        return datas;
    }
}

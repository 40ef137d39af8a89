/*
 * Fetches a paged list of doctors for one department from the "GH001002" API and delivers each
 * parsed page to a CurrentRegisterDoctorListActivity. The list screen drives it through the pager
 * interface: requestIndex starts the first page and requestNext the following ones. The wrapped
 * AppHttpPageRequest keeps the paging state and the added parameters between those calls. Each
 * response passes through parse, which turns its "list" array into models, and then through
 * result, which hands them to the target.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.CurrentRegisterDoctorListActivity;
import com.lanrelor.rubik.registration.model.ListCurRegisterDoctorModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListCurRegisterDoctorTask extends RequestCallBackAdapter<ArrayList<ListCurRegisterDoctorModel>> implements ListPagerRequestListener {
    /**
     * There is one request object for the life of the task, so parameters added to it stay for
     * every later page.
     */
    private AppHttpPageRequest<ArrayList<ListCurRegisterDoctorModel>> request;

    public ListCurRegisterDoctorTask(Activity context, Object target) {
        super(context, target);
        request = new AppHttpPageRequest<ArrayList<ListCurRegisterDoctorModel>>(context, this);
        request.setApiName("GH001002");
    }

    /**
     * Call this before requestIndex so that the first page request already carries the department
     * id.
     */
    public void setParams(String dept_id) {
        request.add("dept_id", dept_id);
    }

    public int getSuccess() {
        return 0;
    }

    public int getError() {
        return -1;
    }

    @Override
    public void result(ArrayList<ListCurRegisterDoctorModel> obj) {
        // The cast throws ClassCastException if the task was built with any other target type.
        CurrentRegisterDoctorListActivity activity = (CurrentRegisterDoctorListActivity) this.getTarget();
        activity.onLoadFinish(obj);
    }

    @Override
    public ArrayList<ListCurRegisterDoctorModel> parse(JSONObject data) throws AppPaserException {
        JSONArray list = data.optJSONArray("list");
        ArrayList<ListCurRegisterDoctorModel> datas = new ArrayList<ListCurRegisterDoctorModel>();
        ParseUtil.parseList(datas, list, ListCurRegisterDoctorModel.class);
        return datas;
    }

    @Override
    public void requestIndex() {
        request.requestInit();
    }

    @Override
    public void requestNext() {
        request.request();
    }

    @Override
    public boolean hasMore() {
        return request.isEnd();
    }

}

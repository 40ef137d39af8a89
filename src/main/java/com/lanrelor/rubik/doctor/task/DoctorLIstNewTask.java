/*
 * Loads one department's doctors page by page, parsing each response's list array into DoctorModel
 * objects and delivering them to the target that started the task. result checks the target type,
 * so either a DoctorListFragment or a DoctorListActivity can receive onLoadFinish. Any other
 * target gets nothing. setParams adds dept_id and should come before the first request.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorListActivity;
import com.lanrelor.rubik.doctor.DoctorListFragment;
import com.lanrelor.rubik.doctor.model.DoctorModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class DoctorLIstNewTask extends RequestCallBackAdapter<ArrayList<DoctorModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<DoctorModel>> appHttpPageRequest;

    public DoctorLIstNewTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<DoctorModel>>(activity, this);
        appHttpPageRequest.setApiName("G002002");
    }

    public DoctorLIstNewTask setParams(String id) {
        appHttpPageRequest.add("dept_id", id);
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
        // Restarts from the first page through requestInit, while requestNext fetches the
        // following one.
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    /**
     * This entry point is not part of the pager interface and calls the request's requestMax. Only
     * callers holding this concrete type can reach it.
     */
    public void requestMax() {
        appHttpPageRequest.requestMax();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<DoctorModel> doctorResult) {
        // The instanceof checks run in order, so a target matching neither type is ignored with no
        // error.
        if (mTarget instanceof DoctorListFragment) {
            ((DoctorListFragment) mTarget).onLoadFinish(doctorResult);
        } else if (mTarget instanceof DoctorListActivity) {
            ((DoctorListActivity) mTarget).onLoadFinish(doctorResult);
        }
    }

    @Override
    public ArrayList<DoctorModel> parse(JSONObject object) throws AppPaserException {
        // An absent list key gives null here, which is passed to ParseUtil unchanged, and datas is
        // the list returned.
        JSONArray list = object.optJSONArray("list");
        ArrayList<DoctorModel> datas = new ArrayList<DoctorModel>();
        ParseUtil.parseList(datas, list, DoctorModel.class);
        return datas;
    }
}

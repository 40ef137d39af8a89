/*
 * Requests pages of departments for one clinic_class, parses each response's list array into
 * DepartList objects and hands them to the DepartClassFragment target. setParams should run before
 * the first request so clinic_class is sent with it. requestIndex starts over through requestInit,
 * while requestNext asks for the following page.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DepartClassFragment;
import com.lanrelor.rubik.doctor.model.DepartList;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class DepartListTask extends RequestCallBackAdapter<ArrayList<DepartList>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<DepartList>> appHttpPageRequest;

    public DepartListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<DepartList>>(activity, this);
        appHttpPageRequest.setApiName("G002001");

    }

    public DepartListTask setParams(String id) {
        // Adds the clinic_class parameter and returns this task, so calls can be chained before
        // requesting.
        appHttpPageRequest.add("clinic_class",id);
        return this;
    }

    @Override
    public void result(ArrayList<DepartList> arrayList) {
        // The target is cast without a check, so this task only works with a DepartClassFragment
        // target; any other type throws ClassCastException.
        DepartClassFragment f = (DepartClassFragment) getTarget();
        f.onLoadFinish(arrayList);
    }

    @Override
    public ArrayList<DepartList> parse(JSONObject object) throws AppPaserException {
        // An absent list key gives null here, which is passed to ParseUtil unchanged.
        JSONArray list = object.optJSONArray("list");
        ArrayList<DepartList> datas = new ArrayList<DepartList>();
        ParseUtil.parseList(datas,list,DepartList.class);
        return datas;
    }

    @Override
    public int getSuccess() {
        // Codes 0 and -1 are what the callback base class treats as success and error.
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestInit();

    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }
}

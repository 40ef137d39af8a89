/*
 * Wraps a paged request to API Z003003 that searches doctors by the keyword given to setParams.
 * requestIndex calls the pager's requestInit and requestNext its request. Each response's "list"
 * array is parsed into ListItemDoctor objects and passed to the target's onLoadFinish. The target
 * given to the constructor must be a DoctorSearchFragment, because result casts it.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorSearchFragment;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged doctor search (Z003003) by the typed keyword; each page goes to the DoctorSearchFragment.
 */
public class DoctorSearchListTask extends RequestCallBackAdapter<ArrayList<ListItemDoctor>> implements ListPagerRequestListener {

    /**
     * Built once per task with this as its callback, so this class's parse and result handle every
     * page the pager fetches.
     */
    private AppHttpPageRequest<ArrayList<ListItemDoctor>> appHttpPageRequest;

    public DoctorSearchListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDoctor>>(activity, this);
        appHttpPageRequest.setApiName("Z003003");
    }

    /**
     * Sends the keyword and returns this for chaining.
     */
    public DoctorSearchListTask setParams(String keyword) {
        appHttpPageRequest.add("keyword", keyword);
        return this;
    }

    /**
     * The base adapter gets 0 as the success code and -1 as the error code.
     */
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
        // requestIndex goes through requestInit, while requestNext calls request on the same
        // pager.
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

    @Override
    public void result(ArrayList<ListItemDoctor> list) {
        ((DoctorSearchFragment) getTarget()).onLoadFinish(list);
    }

    @Override
    public ArrayList<ListItemDoctor> parse(JSONObject object) throws AppPaserException {
        ArrayList<ListItemDoctor> datas = new ArrayList<ListItemDoctor>();
        // optJSONArray yields null rather than throwing when the "list" key is absent or not an
        // array.
        ParseUtil.parseList(datas, object.optJSONArray("list"), ListItemDoctor.class);
        return datas;
    }
}

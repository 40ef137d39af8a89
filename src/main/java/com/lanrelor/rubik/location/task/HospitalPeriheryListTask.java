/*
 * Loads the places of one category around a point, page by page, for a fragment's list. A caller
 * builds the task, then chains setLocation and setParams to add the search centre and the category
 * to the same page request before the first load. requestIndex starts again from the first page
 * through requestInit, and requestNext asks for the following page. parse turns each response's
 * "list" array into rows, and result hands them to the HospitalperiheryFragment passed as target.
 */
package com.lanrelor.rubik.location.task;

import android.app.Activity;

import com.lanrelor.rubik.location.HospitalperiheryFragment;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged request to API "F002001" for the places of one category around a point, nearest first.
 * Parsed rows go to a HospitalperiheryFragment.
 */
public class HospitalPeriheryListTask extends RequestCallBackAdapter<ArrayList<ListItemHospitalPeriheryModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemHospitalPeriheryModel>> appHttpPageRequest;

    public HospitalPeriheryListTask(Activity context, Object target) {
        super(context, target);
        // This task is the request's callback, so parse and result are called for every page the
        // request loads.
        appHttpPageRequest = new AppHttpPageRequest<>(context, this);
        appHttpPageRequest.setApiName("F002001");
    }

    /**
     * The centre of the search, sent as "longitude" and "latitude".
     */
    public HospitalPeriheryListTask setLocation(double longitude, double latitude) {
        // Longitude comes first in this method's arguments, so callers must keep that order and
        // not pass latitude first.
        appHttpPageRequest.add("longitude", longitude);
        appHttpPageRequest.add("latitude", latitude);
        return this;
    }

    /**
     * The category, sent as "type": 1 medicine store, 2 hotel, 3 bank, 4 station.
     */
    public HospitalPeriheryListTask setParams(int flag) {
        appHttpPageRequest.add("type", flag);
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
    public void result(ArrayList<ListItemHospitalPeriheryModel> t) {
        // The target must be a HospitalperiheryFragment; any other target makes this cast throw
        // ClassCastException.
        HospitalperiheryFragment target = (HospitalperiheryFragment) getTarget();
        target.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemHospitalPeriheryModel> parse(JSONObject response) throws AppPaserException {
        JSONArray list = response.optJSONArray("list");
        // A new list is built for each page, so result receives only that page's rows, not the
        // rows loaded before it.
        ArrayList<ListItemHospitalPeriheryModel> datas = new ArrayList<>();
        ParseUtil.parseList(datas, list, ListItemHospitalPeriheryModel.class);
        return datas;
    }
}

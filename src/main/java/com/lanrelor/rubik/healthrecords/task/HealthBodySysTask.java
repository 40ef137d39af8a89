/*
 * Loads a paged list of ListItemIdValueModel rows for one id and delivers them to a
 * HealthBodySysListFragment. It shares HealthBodyListTask's row type and reply shape, but it uses
 * its own API name and adds an "id" parameter through setParams. That call has to come before the
 * first request so the id goes out with it. requestNext continues paging and hasMore passes on
 * isEnd. parse builds the rows from the reply's "list" array, and result forwards them to the
 * fragment.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.HealthBodySysListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 身体状况系统
 */
public class HealthBodySysTask extends RequestCallBackAdapter<ArrayList<ListItemIdValueModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemIdValueModel>> appHttpPageRequest;

    public HealthBodySysTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemIdValueModel>>(context, this);
        appHttpPageRequest.setApiName("HT003008");
    }

    /**
     * Adds the id to the same page request object that requestIndex and requestNext use, then
     * returns this for chaining.
     */
    public HealthBodySysTask setParams(long id) {
        appHttpPageRequest.add("id", id);
        return this;
    }

    /**
     * Gives the base adapter 0 as the success code and, below, -1 as the error code.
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
        // This uses requestInit rather than request, so the first load starts paging from the
        // first page.
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // Returns the page request's isEnd value unchanged.
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemIdValueModel> value) {
        // The cast throws ClassCastException if the target is not a HealthBodySysListFragment.
        HealthBodySysListFragment fragment = (HealthBodySysListFragment) getTarget();
        fragment.onLoadFinish(value);
    }


    @Override
    public ArrayList<ListItemIdValueModel> parse(JSONObject result) throws AppPaserException {
        JSONArray list = result.optJSONArray("list");
        ArrayList<ListItemIdValueModel> model = new ArrayList<ListItemIdValueModel>();
        // The rows are parsed into a new list for every reply and handed on whole.
        ParseUtil.parseList(model, list, ListItemIdValueModel.class);
        return model;
    }
}

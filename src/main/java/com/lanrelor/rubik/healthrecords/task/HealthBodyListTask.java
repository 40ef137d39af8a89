/*
 * Loads a paged list of ListItemIdValueModel rows and sends them to a HealthBodyFragment. The
 * class adds no request parameters of its own. requestIndex restarts paging with requestInit,
 * requestNext fetches the following page, and hasMore returns the page request's isEnd. parse maps
 * each reply's "list" array to model objects, and result forwards them to the fragment's
 * onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.HealthBodyFragment;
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
 * 身体状况列表task
 */
public class HealthBodyListTask extends RequestCallBackAdapter<ArrayList<ListItemIdValueModel>> implements ListPagerRequestListener{
    /**
     * A single page request held for the task's lifetime, so paging state carries over between
     * requestIndex and requestNext.
     */
    private AppHttpPageRequest<ArrayList<ListItemIdValueModel>> appHttpPageRequest;

    public HealthBodyListTask(Activity context, Object target){
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemIdValueModel>>(context, this);
        appHttpPageRequest.setApiName("HT003007");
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
    public void result(ArrayList<ListItemIdValueModel> value) {
        // The cast throws ClassCastException if the target is not a HealthBodyFragment.
        HealthBodyFragment fragment = (HealthBodyFragment)getTarget();
        fragment.onLoadFinish(value);
    }


    @Override
    public ArrayList<ListItemIdValueModel> parse(JSONObject result) throws AppPaserException {
        JSONArray list = result.optJSONArray("list");
        ArrayList<ListItemIdValueModel> datas = new ArrayList<ListItemIdValueModel>();
        // Each reply fills a fresh list through ParseUtil, so earlier pages are never mixed into
        // later results.
        ParseUtil.parseList(datas, list, ListItemIdValueModel.class);
        return datas;
    }
}

/*
 * Loads vaccine search results page by page for VaccineSearchFragment. setParams puts the keyword
 * on the request to "Z001008", the pager calls requestIndex and then requestNext, parse turns each
 * response into ListItemVaccineModel rows, and result hands each page to the fragment's
 * onLoadFinish.
 */
package com.lanrelor.rubik.healthpedia.vaccine.task;

import android.app.Activity;

import com.lanrelor.rubik.healthpedia.model.ListItemVaccineModel;
import com.lanrelor.rubik.healthpedia.vaccine.VaccineSearchFragment;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages through vaccine search results (Z001008) and hands each page to the target fragment.
 */
public class VaccineSearchListTask extends RequestCallBackAdapter<ArrayList<ListItemVaccineModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemVaccineModel>> appHttpPageRequest;

    public VaccineSearchListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemVaccineModel>>(context, this);
        appHttpPageRequest.setApiName("Z001008");
    }

    /**
     * Returns this so the keyword can be set where the task is created.
     */
    public VaccineSearchListTask setParams(String keyword) {
        // Call before requestIndex; the keyword stays on the request, so every later page searches
        // for the same text.
        appHttpPageRequest.add("keyword", keyword);
        return this;
    }

    @Override
    public void result(ArrayList<ListItemVaccineModel> list) {
        // The target has to be a VaccineSearchFragment, or this cast throws ClassCastException.
        VaccineSearchFragment fragment = (VaccineSearchFragment) getTarget();
        fragment.onLoadFinish(list);
    }

    @Override
    public ArrayList<ListItemVaccineModel> parse(JSONObject jsonObject) throws AppPaserException {
        // A new list per response, so each page reaches the fragment as its own list.
        ArrayList<ListItemVaccineModel> list = new ArrayList<ListItemVaccineModel>();
        ParseUtil.parseList(list, jsonObject.optJSONArray("list"), ListItemVaccineModel.class);
        return list;
    }

    @Override
    public void requestIndex() {
        // The first load goes through requestInit; each later page goes through request with the
        // same keyword.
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

/*
 * Loads the vaccine schedule of one birth date page by page for VaccineFragment. setParams puts
 * scope and the date parts on the request to "Z001007", the pager calls requestIndex and then
 * requestNext, parse turns each response into ListItemVaccineModel rows, and result hands each
 * page to the fragment's onLoadFinish.
 */
package com.lanrelor.rubik.healthpedia.vaccine.task;

import android.app.Activity;

import com.lanrelor.rubik.healthpedia.model.ListItemVaccineModel;
import com.lanrelor.rubik.healthpedia.vaccine.VaccineFragment;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages through the vaccine schedule (Z001007) of a birth date and hands each page to the target
 * fragment.
 */
public class VaccineListTask extends RequestCallBackAdapter<ArrayList<ListItemVaccineModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemVaccineModel>> appHttpPageRequest;

    public VaccineListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemVaccineModel>>(context, this);
        appHttpPageRequest.setApiName("Z001007");
    }

    /**
     * The birth date and how many months from it the schedule covers.
     */
    public VaccineListTask setParams(long scope, long year, long month, long day) {
        // VaccineFragment passes its four fields here unchanged; call this before requestIndex so
        // that every page request carries them.
        appHttpPageRequest.add("scope", scope);
        appHttpPageRequest.add("year", year);
        appHttpPageRequest.add("month", month);
        appHttpPageRequest.add("day", day);
        return this;
    }

    @Override
    public void result(ArrayList<ListItemVaccineModel> list) {
        // The target has to be a VaccineFragment, or this cast throws ClassCastException.
        VaccineFragment fragment = (VaccineFragment) getTarget();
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
        // same parameters.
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

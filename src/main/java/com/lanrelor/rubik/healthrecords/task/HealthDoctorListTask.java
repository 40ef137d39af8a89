/*
 * Loads a paged list of ListItemDoctorModel rows and hands them to a HealthDoctorFragment, with no
 * parameters added by this class. requestIndex restarts paging and requestNext fetches the next
 * page. hasMore returns the page request's isEnd. Unlike the other list tasks here, parse reads
 * the rows from an "arr" array rather than from "list".
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class HealthDoctorListTask extends RequestCallBackAdapter<ArrayList<ListItemDoctorModel>> implements ListPagerRequestListener{
    /**
     * Kept for the task's lifetime, so the page position survives between requestIndex and
     * requestNext.
     */
    private AppHttpPageRequest<ArrayList<ListItemDoctorModel>> appHttpPageRequest;

    public HealthDoctorListTask(Activity context, Object target){
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDoctorModel>>(context, this);
        appHttpPageRequest.setApiName("HT001010");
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
    public void result(ArrayList<ListItemDoctorModel> value) {
        // The cast throws ClassCastException if the target is not a HealthDoctorFragment.
        HealthDoctorFragment fragment = (HealthDoctorFragment)getTarget();
        fragment.onLoadFinish(value);
    }


    @Override
    public ArrayList<ListItemDoctorModel> parse(JSONObject result) throws AppPaserException {
        // The key here is "arr". A reply that carries its rows under any other key yields no array
        // from optJSONArray.
        JSONArray list = result.optJSONArray("arr");
        ArrayList<ListItemDoctorModel> datas = new ArrayList<ListItemDoctorModel>();
        ParseUtil.parseList(datas, list, ListItemDoctorModel.class);
        return datas;
    }
}

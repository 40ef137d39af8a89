/*
 * Loads a list of ListItemDoctorGroupModel rows for one id and delivers them to a
 * HealthDoctorListFragment. The constructor sets the page size to Integer.MAX_VALUE, so a single
 * page is asked to hold the whole list. setParams adds the id, requestIndex restarts paging, and
 * requestNext fetches further pages. parse builds the rows from the reply's "list" array and then
 * appends one extra row, so the list given to the fragment is always one longer than the parsed
 * rows and is never empty when parse returns.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class HealthDoctorRecordListTask extends RequestCallBackAdapter<ArrayList<ListItemDoctorGroupModel>> implements ListPagerRequestListener{
    private AppHttpPageRequest<ArrayList<ListItemDoctorGroupModel>> appHttpPageRequest;

    public HealthDoctorRecordListTask(Activity context, Object target){
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDoctorGroupModel>>(context, this);
        appHttpPageRequest.setApiName("HT001006");
        // With this page size, one page request covers every row the server returns for the id.
        appHttpPageRequest.setPageSize(Integer.MAX_VALUE);
    }
    /**
     * Adds the id to the page request and returns this, so it can be chained into requestIndex.
     */
    public HealthDoctorRecordListTask setParams(long id){
        appHttpPageRequest.add("id",id);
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
    public void result(ArrayList<ListItemDoctorGroupModel> value) {
        // The cast throws ClassCastException if the target is not a HealthDoctorListFragment.
        HealthDoctorListFragment fragment = (HealthDoctorListFragment)getTarget();
        fragment.onLoadFinish(value);
    }


    @Override
    public ArrayList<ListItemDoctorGroupModel> parse(JSONObject result) throws AppPaserException {
        JSONArray list = result.optJSONArray("list");
        ArrayList<ListItemDoctorGroupModel> datas = new ArrayList<ListItemDoctorGroupModel>();
        ParseUtil.parseList(datas, list, ListItemDoctorGroupModel.class);
        // append a trailing entry of type "0"
        ListItemDoctorGroupModel doctoemodle=new ListItemDoctorGroupModel();
        // Only type is set on the added row; its other fields keep what the no-argument
        // constructor gives them. Example: a reply with two rows reaches the fragment as three,
        // the last with type "0".
        doctoemodle.type="0";
        datas.add(doctoemodle);
        return datas;
    }
}

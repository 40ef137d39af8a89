/*
 * Loads the drug-use record list as a paged request and delivers the parsed rows to a
 * DrugRecordClassListFragment. requestIndex starts the paging over with requestInit, and
 * requestNext asks the same page request for its next page. hasMore passes on the page request's
 * isEnd state. Each reply's "list" array is turned into ListItemDrugModel objects by parse, and
 * result gives that list to the fragment's onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.DrugRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 日志列表task
 */
public class DrugRecordListTask extends RequestCallBackAdapter<ArrayList<ListItemDrugModel>> implements ListPagerRequestListener{
    /**
     * Created once per task, so the paging position it keeps carries over from requestIndex to
     * later requestNext calls on the same task.
     */
    private AppHttpPageRequest<ArrayList<ListItemDrugModel>> appHttpPageRequest;

    public DrugRecordListTask(Activity context, Object target){
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDrugModel>>(context, this);
        appHttpPageRequest.setApiName("HT003005");
    }

    public DrugRecordListTask setParams(long id){
        return this;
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
        // Returns the page request's isEnd value unchanged.
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemDrugModel> value) {
        // The cast throws ClassCastException if the target is not a DrugRecordClassListFragment.
        DrugRecordClassListFragment fragment = (DrugRecordClassListFragment)getTarget();
        fragment.onLoadFinish(value);
    }


    @Override
    public ArrayList<ListItemDrugModel> parse(JSONObject result) throws AppPaserException {
        JSONArray list = result.optJSONArray("list");
        // A new list is built for each reply, so the fragment gets one page's rows per call rather
        // than a shared, growing list.
        ArrayList<ListItemDrugModel> datas = new ArrayList<ListItemDrugModel>();
        ParseUtil.parseList(datas, list, ListItemDrugModel.class);
        return datas;
    }
}

/*
 * Loads the paged check-record list from "HT003013" for a CheckRecordClassListFragment.
 * requestIndex restarts paging through requestInit, and requestNext fetches the following page
 * through request. The page state lives inside the shared AppHttpPageRequest. Each page's "list"
 * array is parsed into ListItemCheckModel items and handed to the fragment's onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class CheckRecordListTask extends RequestCallBackAdapter<ArrayList<ListItemCheckModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemCheckModel>> appHttpPageRequest;

    public CheckRecordListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemCheckModel>>(activity,
                this);
        appHttpPageRequest.setApiName("HT003013");
    }

    /**
     * The id is not added to the request, so every request is sent without parameters from this
     * method; it exists only to allow chaining.
     */
    public CheckRecordListTask setParams(long id) {
        return this;
    }

    @Override
    public void requestIndex() {
        // Starts again from the first page, whereas requestNext continues from the page state the
        // request object keeps.
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // Forwards the end flag kept by the paged request.
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemCheckModel> t) {
        // The target must be a CheckRecordClassListFragment, or this cast throws
        // ClassCastException.
        CheckRecordClassListFragment f = (CheckRecordClassListFragment) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemCheckModel> parse(JSONObject obj) throws AppPaserException {
        // Items are read only from the "list" key, and ParseUtil fills the new list with one
        // ListItemCheckModel per element.
        JSONArray list = obj.optJSONArray("list");
        ArrayList<ListItemCheckModel> datas = new ArrayList<ListItemCheckModel>();
        ParseUtil.parseList(datas, list, ListItemCheckModel.class);
        return datas;
    }

}

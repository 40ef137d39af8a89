/*
 * Pages through discomfort entries from "HT003006" for a HealthDiscomfortFragment. setParams adds
 * the id to the shared AppHttpPageRequest, so it must be called before the first request.
 * requestIndex resets to the first page with requestInit, while requestNext continues with
 * request. Each response's "list" array is parsed into ListItemDiscomfortModel items and delivered
 * through result.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDiscomfortModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class DiscomfortListTask extends RequestCallBackAdapter<ArrayList<ListItemDiscomfortModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemDiscomfortModel>> appHttpPageRequest;

    public DiscomfortListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDiscomfortModel>>(activity,
                this);
        appHttpPageRequest.setApiName("HT003006");
    }

    public DiscomfortListTask setParams(long id) {
        // Unlike the check-record list task, this id is sent with every page request, because it
        // stays on the same request object.
        appHttpPageRequest.add("id", id);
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
        // Restarts paging from the first page, whereas requestNext continues from the stored page
        // state.
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // Passes through the paged request's end flag without change.
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemDiscomfortModel> t) {
        // The target must be a HealthDiscomfortFragment, or this cast throws ClassCastException.
        HealthDiscomfortFragment f = (HealthDiscomfortFragment) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDiscomfortModel> parse(JSONObject obj) throws AppPaserException {
        // Items are read from the "list" key, and ParseUtil fills a new list with one model per
        // element.
        JSONArray list = obj.optJSONArray("list");
        ArrayList<ListItemDiscomfortModel> datas = new ArrayList<ListItemDiscomfortModel>();
        ParseUtil.parseList(datas, list, ListItemDiscomfortModel.class);
        return datas;
    }

}

/*
 * Pages through the saved report records from "api.save.report.record.list" for a
 * CheckRecordSaveListFragment. The caller starts the list with requestIndex, which resets paging
 * via requestInit. Later pages come through requestNext, which continues on the same
 * AppHttpPageRequest. Each response's "arr" array becomes a list of ListItemRecordSaveModel, and
 * result delivers it to the fragment.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class CheckRecordSaveListTask extends RequestCallBackAdapter<ArrayList<ListItemRecordSaveModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRecordSaveModel>> appHttpPageRequest;

    public CheckRecordSaveListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRecordSaveModel>>(activity,
                this);
        appHttpPageRequest.setApiName("api.save.report.record.list");
    }

    /**
     * Ignores the id, so no parameter is added; the return value only supports chaining.
     */
    public CheckRecordSaveListTask setParams(long id) {
        return this;
    }

    @Override
    public void requestIndex() {
        // Resets to the first page before requesting, unlike requestNext, which builds on the
        // current page state.
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // Returns the paged request's own end flag unchanged.
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemRecordSaveModel> t) {
        // Any target other than a CheckRecordSaveListFragment makes this cast throw
        // ClassCastException.
        CheckRecordSaveListFragment f = (CheckRecordSaveListFragment) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemRecordSaveModel> parse(JSONObject obj) throws AppPaserException {
        // This endpoint returns its items under "arr", not "list" as the other list tasks read.
        JSONArray list = obj.optJSONArray("arr");
        ArrayList<ListItemRecordSaveModel> datas = new ArrayList<ListItemRecordSaveModel>();
        ParseUtil.parseList(datas, list, ListItemRecordSaveModel.class);
        return datas;
    }

}

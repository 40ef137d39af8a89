/*
 * Requests a department list from the "G002014" API in one call and passes the parsed models to
 * its target. Parameters are added with setParam before requestIndex sends the request.
 * requestNext does nothing and hasMore is false, so a pager stops after the first load.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.model.ListItemDeptChoiceModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Implements the pager interface but sends a single, unpaged AppHttpRequest; results go to
 * RegisterNoteActivity or CurrentRegisterNoteActivity.
 */
public class RegisterDeptHistoryTask extends RequestCallBackAdapter<ArrayList<ListItemDeptChoiceModel>> implements ListPagerRequestListener {
    /**
     * A plain request carries no page position, which is why requestNext has nothing to do.
     */
    private AppHttpRequest<ArrayList<ListItemDeptChoiceModel>> appHttpRequest;

    public RegisterDeptHistoryTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemDeptChoiceModel>>(context, this);
        appHttpRequest.setApiName("G002014");
    }

    public RegisterDeptHistoryTask setParam(String key, String value) {
        appHttpRequest.add(key, value);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    /**
     * Left empty, because all results arrive with the first request.
     */
    @Override
    public void requestNext() {

    }

    /**
     * Always false, so a pager never asks for a second page.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(ArrayList<ListItemDeptChoiceModel> obj) {
        // The target is used through the OnLoadingDialogListener interface for this list type
        // rather than as a concrete class.
        OnLoadingDialogListener<ArrayList<ListItemDeptChoiceModel>> target = getTarget();
        target.onLoadFinish(obj);
    }

    @Override
    public ArrayList<ListItemDeptChoiceModel> parse(JSONObject data) throws AppPaserException {
        ArrayList<ListItemDeptChoiceModel> items = new ArrayList<ListItemDeptChoiceModel>();
        // Unlike the paged tasks, the list that parseList returns replaces items, so the caller
        // gets exactly what parseList returns.
        items = ParseUtil.parseList(items, data.optJSONArray("list"), ListItemDeptChoiceModel.class);
        return items;
    }
}

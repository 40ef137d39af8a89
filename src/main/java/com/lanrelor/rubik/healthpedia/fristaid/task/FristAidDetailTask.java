/*
 * Fetches one first-aid entry for FristAidDetailActivity. The caller sets the entry id with
 * setClass, then requestIndex sends a single request to "Z005002"; parse turns the response into a
 * FristAidDetailModel and result passes it to the activity's onLoadFinish. It fits the pager
 * interface but never offers a second page.
 */
package com.lanrelor.rubik.healthpedia.fristaid.task;

import android.app.Activity;

import com.lanrelor.rubik.healthpedia.fristaid.FristAidDetailActivity;
import com.lanrelor.rubik.healthpedia.model.FristAidDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Single request to API "Z005002" for one first-aid entry.
 */
public class FristAidDetailTask extends RequestCallBackAdapter<FristAidDetailModel> implements ListPagerRequestListener {
    private AppHttpRequest<FristAidDetailModel> appHttpPageRequest;

    public FristAidDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<FristAidDetailModel>(activity, this);
        appHttpPageRequest.setApiName("Z005002");
    }

    /**
     * Sends the entry's id as "id" and returns this for chaining.
     */
    public FristAidDetailTask setClass(long id) {
        // Call before requestIndex, because the id has to be on the request when it is sent.
        appHttpPageRequest.add("id", id);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    /**
     * One entry has no further page, so this sends nothing and hasMore reports false.
     */
    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(FristAidDetailModel t) {
        // The target has to be a FristAidDetailActivity; any other type throws ClassCastException
        // here.
        FristAidDetailActivity activity = (FristAidDetailActivity) getTarget();
        activity.onLoadFinish(t);
    }

    @Override
    public FristAidDetailModel parse(JSONObject object) throws AppPaserException {
        // The entry is read from the "firstaid" object of the response.
        return new FristAidDetailModel(object.optJSONObject("firstaid"));
    }
}

/*
 * Loads first-aid rows page by page for FristAidFragment. setParams puts the level and the parent
 * class on the request, the pager calls requestIndex and then requestNext, parse turns each
 * response into a list of ListItemFristAid, and result hands that list to the fragment's
 * onLoadFinish.
 */
package com.lanrelor.rubik.healthpedia.fristaid.task;

import android.app.Activity;

import com.lanrelor.rubik.healthpedia.fristaid.FristAidFragment;
import com.lanrelor.rubik.healthpedia.model.ListItemFristAid;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages through a first-aid list (Z005001): the classes (type 1) or the entries of one class
 * (type 2), and hands each page to the target fragment.
 */
public class FristAidListTask extends RequestCallBackAdapter<ArrayList<ListItemFristAid>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemFristAid>> appHttpPageRequest;

    public FristAidListTask(Activity context, Object object) {
        super(context, object);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemFristAid>>(context, this);
        appHttpPageRequest.setApiName("Z005001");
    }

    /**
     * Sends the level as "type" and the parent class as "id" (0 for the classes).
     */
    public FristAidListTask setParams(int type, long id) {
        // Example: FristAidFragment.newInstance(2, 5) ends up sending type 2 and id 5, the entries
        // of class 5.
        appHttpPageRequest.add("type", type);
        appHttpPageRequest.add("id", id);
        return this;
    }

    @Override
    public void result(ArrayList<ListItemFristAid> list) {
        // The target has to be a FristAidFragment, or this cast throws ClassCastException.
        FristAidFragment fragment = (FristAidFragment) getTarget();
        fragment.onLoadFinish(list);
    }

    @Override
    public ArrayList<ListItemFristAid> parse(JSONObject jsonObject) throws AppPaserException {
        // A new list per response, so each page reaches the fragment as its own list.
        ArrayList<ListItemFristAid> list = new ArrayList<ListItemFristAid>();
        ParseUtil.parseList(list, jsonObject.optJSONArray("list"), ListItemFristAid.class);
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

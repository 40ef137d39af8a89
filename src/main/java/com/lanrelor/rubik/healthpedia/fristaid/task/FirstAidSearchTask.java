/*
 * Runs a paged keyword search against a fixed API name and hands the parsed first-aid items to a
 * search fragment. The constructor builds an AppHttpPageRequest with this task as its callback,
 * and setParams adds the keyword. A list pager then drives loading through requestIndex for the
 * first page and requestNext for later pages. Each response is turned into a list by parse, and
 * result passes that list on to the target.
 */
package com.lanrelor.rubik.healthpedia.fristaid.task;

import android.app.Activity;

import com.lanrelor.rubik.healthpedia.fristaid.FirstAidSearchFragment;
import com.lanrelor.rubik.healthpedia.model.ListItemFristAid;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class FirstAidSearchTask extends RequestCallBackAdapter<ArrayList<ListItemFristAid>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemFristAid>> appHttpPageRequest;

    public FirstAidSearchTask(Activity context, Object object) {
        super(context, object);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemFristAid>>(context, this);
        appHttpPageRequest.setApiName("Z005003");
    }

    /**
     * Returns this so the keyword can be set in the same expression that creates the task.
     */
    public FirstAidSearchTask setParams(
            String keyName) {
        appHttpPageRequest.add("keyword", keyName);
        return this;
    }

    @Override
    public void result(ArrayList<ListItemFristAid> stringArrayListHashMap) {
        // The list is dropped unless mTarget is a FirstAidSearchFragment.
        if (mTarget instanceof FirstAidSearchFragment) {
            ((FirstAidSearchFragment) mTarget).onLoadFinish(stringArrayListHashMap);
        }
    }

    @Override
    public ArrayList<ListItemFristAid> parse(JSONObject jsonObject) throws AppPaserException {
        ArrayList<ListItemFristAid> personsArrayList = new ArrayList<ListItemFristAid>();
        // Items come only from the response's "list" array, each parsed into a ListItemFristAid.
        ParseUtil.parseList(personsArrayList, jsonObject.optJSONArray("list"), ListItemFristAid.class);
        return personsArrayList;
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
}

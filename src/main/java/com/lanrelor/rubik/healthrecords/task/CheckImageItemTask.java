/*
 * Loads the paged image list for a check record from the HT003011 API and hands each parsed page
 * to CheckImageRecordActivity. The constructor fixes type to "1" and setParams adds the record id.
 * requestIndex starts from the first page through requestInit, and requestNext asks for the
 * following page. parse turns the list array into ListItemCheckRecordImageModel entries with
 * ParseUtil.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckRecordImageModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class CheckImageItemTask extends RequestCallBackAdapter<ArrayList<ListItemCheckRecordImageModel> > implements ListPagerRequestListener {


    private AppHttpPageRequest<ArrayList<ListItemCheckRecordImageModel> > appHttpPageRequest;

    public CheckImageItemTask(Activity c, Object requestTarget) {
        super(c, requestTarget);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemCheckRecordImageModel> >(c, this);
        appHttpPageRequest.setApiName("HT003011");
        appHttpPageRequest.add("type", "1");
    }

    /**
     * Must run before requestIndex, or the first request goes out without an id.
     */
    public CheckImageItemTask setParams(long id) {
        appHttpPageRequest.add("id", id);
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
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemCheckRecordImageModel> t) {
        // The target given to the constructor must be a CheckImageRecordActivity, or this cast
        // throws ClassCastException when results arrive.
        CheckImageRecordActivity activity = (CheckImageRecordActivity) getTarget();
        activity.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemCheckRecordImageModel> parse(JSONObject jsonObject) throws AppPaserException {
        // Each response gets a fresh list, so every page reaches the activity on its own rather
        // than being accumulated here.
        ArrayList<ListItemCheckRecordImageModel> datas = new ArrayList<ListItemCheckRecordImageModel>();
        JSONArray check_list = jsonObject.optJSONArray("list");
        ParseUtil.parseList(datas, check_list, ListItemCheckRecordImageModel.class);
        return datas;
    }
}

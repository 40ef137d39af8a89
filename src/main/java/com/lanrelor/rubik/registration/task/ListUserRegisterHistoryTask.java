/*
 * Requests registration history page by page from the "GH001021" API and forwards each parsed page
 * to a UserRegisterHistoryFragment. setParam stores key/value pairs on the one AppHttpPageRequest
 * created in the constructor. requestIndex asks that request for the first page, and requestNext
 * for the next. Responses come back through parse, which reads the "list" array, and then through
 * result.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserRegisterHistoryFragment;
import com.lanrelor.rubik.registration.model.ListItemRegisterHistoryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListUserRegisterHistoryTask extends RequestCallBackAdapter<ArrayList<ListItemRegisterHistoryModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRegisterHistoryModel>> appHttpPageRequest;

    public ListUserRegisterHistoryTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterHistoryModel>>(context, this);
        appHttpPageRequest.setApiName("GH001021");
    }

    /**
     * Returns this for chaining. The pair is kept on the request and is sent with every page.
     */
    public ListUserRegisterHistoryTask setParam(String key, String value) {
        appHttpPageRequest.add(key, value);
        return this;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    public int getError() {
        return -1;
    }

    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    public void requestNext() {
        appHttpPageRequest.request();
    }

    public boolean hasMore() {
        // Passes through the isEnd value of the paging request without change.
        return appHttpPageRequest.isEnd();
    }


    @Override
    public void result(ArrayList<ListItemRegisterHistoryModel> obj) {
        // Any target that is not a UserRegisterHistoryFragment causes a ClassCastException here.
        UserRegisterHistoryFragment fragment = (UserRegisterHistoryFragment) getTarget();
        fragment.onLoadFinish(obj);
    }

    @Override
    public ArrayList<ListItemRegisterHistoryModel> parse(JSONObject data) throws AppPaserException {
        JSONArray list = data.optJSONArray("list");
        ArrayList<ListItemRegisterHistoryModel> datas = new ArrayList<ListItemRegisterHistoryModel>();
        // Only the contents that parseList places into datas are returned, because its own return
        // value is discarded.
        ParseUtil.parseList(datas, list, ListItemRegisterHistoryModel.class);
        return datas;
    }
}

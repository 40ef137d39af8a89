/*
 * Loads a paged department list from the "G002001" API and hands each parsed page to a
 * RegisterDeptChoiceActivity. Request parameters are added through the chainable param method
 * before requestIndex starts loading. requestNext fetches further pages using the same
 * AppHttpPageRequest, which keeps both the parameters and the paging position. parse converts each
 * response's "list" array, and result delivers the models.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.RegisterDeptChoiceActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterDepartTask extends RequestCallBackAdapter<ArrayList<ListItemRegisterDepartModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>> appHttpPageRequest;

    public ListRegisterDepartTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>>(context, this);
        appHttpPageRequest.setApiName("G002001");

    }

    /**
     * Returns the task so it can be configured and started in one expression.
     */
    public ListRegisterDepartTask param(String key, String value) {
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

    /**
     * Returns exactly what the paging request's isEnd reports, with no other state consulted.
     */
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }


    @Override
    public void result(ArrayList<ListItemRegisterDepartModel> obj) {
        // Throws ClassCastException if the target is not a RegisterDeptChoiceActivity.
        RegisterDeptChoiceActivity activity = (RegisterDeptChoiceActivity) this.getTarget();
        activity.onLoadFinish(obj);
    }

    @Override
    public ArrayList<ListItemRegisterDepartModel> parse(JSONObject data) throws AppPaserException {
        JSONArray list = data.optJSONArray("list");
        ArrayList<ListItemRegisterDepartModel> datas = new ArrayList<ListItemRegisterDepartModel>();
        // The return value of parseList is dropped here, so the returned list holds only what
        // parseList adds to datas itself.
        ParseUtil.parseList(datas, list, ListItemRegisterDepartModel.class);
        return datas;
    }
}

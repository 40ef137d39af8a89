/*
 * Loads a paged booking history from the "G002009" API and delivers each page to a
 * UserBookHistoryFragment. The target is therefore a fragment, while the Activity is only handed
 * to the superclass and the request. Parameters go onto the wrapped AppHttpPageRequest through
 * setParam. requestIndex then starts from the first page and requestNext continues, with the
 * request object keeping the parameters and paging position.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserBookHistoryFragment;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListUserBookHistoryTask extends RequestCallBackAdapter<ArrayList<ListItemRegisterBookHistoryModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>> appHttpPageRequest;

    /**
     * context feeds the superclass and the request, while target is where result sends the parsed
     * list.
     */
    public ListUserBookHistoryTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>>(context, this);
        appHttpPageRequest.setApiName("G002009");
    }

    public ListUserBookHistoryTask setParam(String key, String value) {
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
     * Reports the paging request's isEnd value unchanged.
     */
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }


    @Override
    public void result(ArrayList<ListItemRegisterBookHistoryModel> obj) {
        // Fails with ClassCastException if the target is not a UserBookHistoryFragment.
        UserBookHistoryFragment fragment = (UserBookHistoryFragment) getTarget();
        fragment.onLoadFinish(obj);
    }

    @Override
    public ArrayList<ListItemRegisterBookHistoryModel> parse(JSONObject data) throws AppPaserException {
        JSONArray list = data.optJSONArray("list");
        ArrayList<ListItemRegisterBookHistoryModel> datas = new ArrayList<ListItemRegisterBookHistoryModel>();
        // datas is returned as parseList filled it, and the return value of parseList is ignored.
        ParseUtil.parseList(datas, list, ListItemRegisterBookHistoryModel.class);
        return datas;
    }
}

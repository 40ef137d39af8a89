/*
 * Loads one doctor's questions page by page through API HT002004 and delivers each parsed page to
 * a DoctorQuestionListFragment. The session token is fixed at construction, and the doctor id is
 * set with setParams before the first request. Paging calls from the list UI forward to the shared
 * AppHttpPageRequest. parse converts each reply's list array into question row models.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment;
import com.lanrelor.rubik.online.model.OnlineQuestionListItemModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class DoctorQusetionListTask extends RequestCallBackAdapter<ArrayList<OnlineQuestionListItemModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<OnlineQuestionListItemModel>> appHttpPageRequest;

    public DoctorQusetionListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<OnlineQuestionListItemModel>>(context, this);
        appHttpPageRequest.setApiName("HT002004");
        appHttpPageRequest.add("S", AppContext.session);
    }

    public DoctorQusetionListTask setParams(int doctor_id) {
        // The doctor id is sent under the key "id". Returns this for chaining.
        appHttpPageRequest.add("id", doctor_id);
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

    /**
     * The first load starts with requestInit; later pages use request.
     */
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
    public void result(ArrayList<OnlineQuestionListItemModel> result) {
        // Throws ClassCastException if the target is not a DoctorQuestionListFragment.
        DoctorQuestionListFragment f = (DoctorQuestionListFragment) getTarget();
        f.onLoadFinish(result);
    }

    @Override
    public ArrayList<OnlineQuestionListItemModel> parse(JSONObject jsonObject) throws AppPaserException {
        // The list passed to parseList is the one returned, since parseList's return value is not
        // used.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        ArrayList<OnlineQuestionListItemModel> datas = new ArrayList<OnlineQuestionListItemModel>();
        ParseUtil.parseList(datas, jsonArray, OnlineQuestionListItemModel.class);
        return datas;
    }
}

/*
 * Loads the faculty list page by page through API HT002001 for the hospital set in AppConfig, and
 * delivers each page to a FacultyListFragment. All request parameters are fixed in the
 * constructor, so no setter call is needed before paging starts. The list UI drives paging through
 * the listener methods. parse turns the reply's list array into faculty models, and result passes
 * them on.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.fragment.FacultyListFragment;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class FacultyListTask extends RequestCallBackAdapter<ArrayList<OnlineFacultyListItemModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<OnlineFacultyListItemModel>> appHttpPageRequest;

    public FacultyListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<OnlineFacultyListItemModel>>(context, this);
        appHttpPageRequest.setApiName("HT002001");
        appHttpPageRequest.add("S", AppContext.session);
        // HOSPITAL_ID comes from AppConfig, so every instance queries the same hospital.
        appHttpPageRequest.add("hospital_id", AppConfig.HOSPITAL_ID);
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        // As in the doctor list, the first load uses requestMax rather than requestInit.
        appHttpPageRequest.requestMax();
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
    public void result(ArrayList<OnlineFacultyListItemModel> result) {
        // Throws ClassCastException if the target is not a FacultyListFragment.
        FacultyListFragment f = (FacultyListFragment) getTarget();
        f.onLoadFinish(result);
    }

    @Override
    public ArrayList<OnlineFacultyListItemModel> parse(JSONObject jsonObject) throws AppPaserException {
        // datas, as it was passed to parseList, is what gets returned; parseList's return value is
        // ignored.
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        ArrayList<OnlineFacultyListItemModel> datas = new ArrayList<OnlineFacultyListItemModel>();
        ParseUtil.parseList(datas, jsonArray, OnlineFacultyListItemModel.class);
        return datas;
    }
}

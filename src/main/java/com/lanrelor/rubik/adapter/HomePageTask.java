/*
 * Requests the home carousel images through the LB001 API and hands the parsed list to the
 * HomeActivity that owns the task. addParam sets the request parameters and requestIndex sends the
 * request. parse turns the response's list array into LBImgModel objects, and result passes them
 * to onLoadFinish. Paging is not supported: requestNext does nothing and hasMore is always false.
 */
package com.lanrelor.rubik.adapter;

import android.app.Activity;

import com.lanrelor.rubik.model.LBImgModel;
import com.lanrelor.rubik.model.LBModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 轮播图片
 */
public class HomePageTask extends RequestCallBackAdapter<ArrayList<LBImgModel>> implements ListPagerRequestListener {

    private AppHttpRequest<ArrayList<LBImgModel>> appHttpPageRequest;

    public HomePageTask(Activity activity, Object object) {
        super(activity, object);
        appHttpPageRequest = new AppHttpRequest<>(activity, this);
        appHttpPageRequest.setApiName("LB001");
    }

    /**
     * The key argument is sent as client_type and the value as hospital_id; it returns this so the
     * call can be chained before requestIndex.
     */
    public HomePageTask addParam(String key, Long value) {
        appHttpPageRequest.add("client_type", key);
        appHttpPageRequest.add("hospital_id", value);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }


    @Override
    public void result(ArrayList<LBImgModel> lbImgModels) {
        // The target must be a HomeActivity, or this cast throws ClassCastException.
        HomeActivity a = (HomeActivity) getTarget();
        a.onLoadFinish(lbImgModels);
    }

    @Override
    public ArrayList<LBImgModel> parse(JSONObject obj) throws AppPaserException {
        JSONArray list = obj.optJSONArray("list");
        // A new list is built for each response, so result never receives a list shared with an
        // earlier call.
        ArrayList<LBImgModel> datas = new ArrayList<>();
        ParseUtil.parseList(datas, list, LBImgModel.class);
        return datas;
    }
}

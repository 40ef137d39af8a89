/*
 * Loads the user's question records page by page through API HT002007, filtered by a type code,
 * and delivers each page to a MyQuestionRecordFragment. The constructor adds type "0" and the
 * session token, and setType adds the chosen filter code before paging starts. Paging calls
 * forward to the shared AppHttpPageRequest. parse converts the list array into record models, and
 * result passes them to the fragment only when the target has that type.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment;
import com.lanrelor.rubik.online.model.MyRecordModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class MyRecordListTask extends RequestCallBackAdapter<ArrayList<MyRecordModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<MyRecordModel>> appHttpPageRequest;
    /**
     * Filter codes for setType; TYPE_ALL matches the "0" that the constructor adds.
     */
    public final static String TYPE_ALL      = "0";
    public final static String TYPE_GOING    = "1";
    public final static String TYPE_COMMENT  = "2";
    public final static String TYPE_DONE     = "3";
    public MyRecordListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<MyRecordModel>>(context, this);
        appHttpPageRequest.setApiName("HT002007");
        appHttpPageRequest.add("type", "0");
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Adds "type" again with the given code, for example TYPE_DONE for "3", and returns this for
     * chaining.
     */
    public MyRecordListTask setType(String type) {
        appHttpPageRequest.add("type", type);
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

    @Override
    public void requestIndex() {
        // The first load starts with requestInit; later pages use request.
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
    public void result(ArrayList<MyRecordModel> result) {
        // A target of any other type is skipped, so the page is dropped without error.
        if (mTarget instanceof MyQuestionRecordFragment) {
            MyQuestionRecordFragment f = (MyQuestionRecordFragment) getTarget();
            f.onLoadFinish(result);
        }
    }

    @Override
    public ArrayList<MyRecordModel> parse(JSONObject jsonObject) throws AppPaserException {
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        // parseList receives a null list here and its return value is returned directly, so the
        // result for a missing or empty "list" depends on parseList.
        ArrayList<MyRecordModel> datas = ParseUtil.parseList((ArrayList<MyRecordModel>) null, jsonArray, MyRecordModel.class);
        return datas;
    }

}

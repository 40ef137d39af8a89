/*
 * Loads a question thread through API HT002005 as pages of conversation entries and delivers them
 * to either a QuestionDetailActivity or a QuestionCommentActivity. The question id and a time
 * value are set with setClass and setTime before requesting. isFrist and isIndex let the caller
 * check the page count and the page position on the shared pager. parse builds each page from the
 * "data" question entries, when present, followed by the "consult" entries.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionCommentActivity;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class QuestionDetailTask extends RequestCallBackAdapter<ArrayList<OnlineQustionDetailModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<OnlineQustionDetailModel>> appHttpPageRequest;

    public QuestionDetailTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<OnlineQustionDetailModel>>(context, this);
        appHttpPageRequest.setApiName("HT002005");
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Adds the question id under the key "id" and returns this for chaining; call it before the
     * first request.
     */
    public QuestionDetailTask setClass(long id) {
        appHttpPageRequest.add("id", id);
        return this;
    }

    /**
     * Adds "time" as a long and returns this, so it can be chained after setClass.
     */
    public QuestionDetailTask setTime(long time) {
        appHttpPageRequest.add("time", time);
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

    /**
     * True when the pager's page count is exactly 1.
     */
    public boolean isFrist() {
        return appHttpPageRequest.getPageCount() == 1;
    }

    /**
     * True when the pager's current page index is 1. This differs from isFrist, which compares the
     * page count rather than the position.
     */
    public boolean isIndex() {
        return appHttpPageRequest.getPageIndex() == 1;
    }


    @Override
    public void result(ArrayList<OnlineQustionDetailModel> result) {
        // Targets of any other type receive nothing.
        if (mTarget instanceof QuestionDetailActivity) {
            QuestionDetailActivity f = (QuestionDetailActivity) getTarget();
            f.onLoadFinish(result);
        } else if (mTarget instanceof QuestionCommentActivity) {
            QuestionCommentActivity qc = (QuestionCommentActivity) getTarget();
            qc.onLoadFinish(result);
        }
    }

    @Override
    public ArrayList<OnlineQustionDetailModel> parse(JSONObject jsonObject) throws AppPaserException {
        JSONObject question = jsonObject.optJSONObject("data");
        JSONArray jsonArray = jsonObject.optJSONArray("consult");
        ArrayList<OnlineQustionDetailModel> datas = new ArrayList<OnlineQustionDetailModel>();
        // questions is only called for a non-empty "data" object, so its null return never reaches
        // addAll. The question entries are added before parseList gets datas with the "consult"
        // array. Example: data holding question and pic1 gives two leading entries ahead of
        // whatever consult adds.
        if (question != null && question.length() > 0) {
            datas.addAll(OnlineQustionDetailModel.questions(question));
        }
        // parseList's return value is not used, so datas is what comes back.
        ParseUtil.parseList(datas, jsonArray, OnlineQustionDetailModel.class);
        return datas;
    }


}

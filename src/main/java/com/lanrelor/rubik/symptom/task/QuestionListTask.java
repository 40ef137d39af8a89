/*
 * Requests the questions of one symptom for a sex through API Z010002, and hands the parsed list
 * to QuestionListActivity. setParams must be called before requestIndex, which sends the one
 * request. The whole list arrives in a single answer, parsed from its "list" array.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.QuestionListActivity;
import com.lanrelor.rubik.symptom.model.ListItemQuestion;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Description: 症状问诊问题接口
 * <p/>
 * Z010002: the questions of one symptom for a sex ("1" male, "2" female), all in one answer.
 */
public class QuestionListTask extends RequestCallBackAdapter<ArrayList<ListItemQuestion>> implements ListPagerRequestListener {
    private AppHttpRequest<ArrayList<ListItemQuestion>> appHttpRequest;

    public QuestionListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemQuestion>>(activity, this);
        appHttpRequest.setApiName("Z010002");
    }

    /**
     * The parameters are added to the request and this task is returned, so the call can be
     * chained with requestIndex.
     */
    public QuestionListTask setParams(long symptom_id, String sex) {
        appHttpRequest.add("symptom_id", symptom_id);
        appHttpRequest.add("sex", sex);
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
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(ArrayList<ListItemQuestion> datas) {
        // The target must be a QuestionListActivity; any other target fails this cast.
        QuestionListActivity activity = (QuestionListActivity) getTarget();
        activity.onLoadFinish(datas);
    }

    @Override
    public ArrayList<ListItemQuestion> parse(JSONObject json) throws AppPaserException {
        ArrayList<ListItemQuestion> datas = new ArrayList<ListItemQuestion>();
        ParseUtil.parseList(datas, json.optJSONArray("list"), ListItemQuestion.class);
        return datas;
    }
}

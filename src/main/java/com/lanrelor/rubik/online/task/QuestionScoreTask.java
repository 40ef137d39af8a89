/*
 * Submits a score with a text comment for a question and reports the server's "ret_info" string to
 * the comment screen. setParams must run before request() so that target_id, score, content and
 * the fixed type "1" go out with the session.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionCommentActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 说明:评价 Task
 */
public class QuestionScoreTask extends RequestCallBackAdapter<String> {
    private AppHttpRequest<String> appHttpRequest;

    public QuestionScoreTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpRequest<String>(context, this);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.setApiName("HT002010");
    }

    public QuestionScoreTask setParams(int question_Id, float score, String comment) {
        appHttpRequest.add("target_id", question_Id);
        // The float is sent as given; no range is enforced here.
        appHttpRequest.add("score", score);
        appHttpRequest.add("content", comment);
        appHttpRequest.add("type", "1");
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

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(String result) {
        // Unlike the tasks that check with instanceof, this casts directly, so a target that is
        // not a QuestionCommentActivity throws ClassCastException.
        QuestionCommentActivity activity = (QuestionCommentActivity) getTarget();
        activity.onLoadFinish(result);
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return response.optString("ret_info");
    }
}

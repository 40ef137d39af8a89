/*
 * Sends one request that closes a question and hands the server's reply back to the screen that
 * started it. The constructor sets the session and API name, setParams adds the question id, and
 * request() must come after it so the id is sent.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 问题完结Task
 */
public class QuestionFinishTask extends RequestCallBackAdapter<String> {

    /**
     * Request builder owned by this task; parameters pile up on it until request() sends them.
     */
    private AppHttpRequest<String> appHttpRequest;

    public QuestionFinishTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.setApiName("HT002009");
    }

    public QuestionFinishTask setParams(int question_id) {
        appHttpRequest.add("id", question_id);
        return this;
    }

    public void request() {
        appHttpRequest.request();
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
    public void result(String result) {
        // Targets other than QuestionDetailActivity get no callback, so the result is dropped.
        if (mTarget instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) mTarget).onCloseQuestionFinish(result);
        }
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // optString gives an empty string, not null, when "R" is missing.
        return response.optString("R");
    }
}

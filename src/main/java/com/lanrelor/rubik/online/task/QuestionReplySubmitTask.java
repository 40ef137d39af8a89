/*
 * Posts a reply to a question, either text or one image file, over a file-capable request, and
 * passes the parsed reply to the question detail screen. The constructor sets the session, the API
 * name and a fixed user_type of "3". addText or addImage then adds the question id and a type
 * code, and request() sends it all.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 回复提交Task
 */
public class QuestionReplySubmitTask extends RequestCallBackAdapter<String> {

    private AppHttpFileRequest<String> appHttpRequest;

    public QuestionReplySubmitTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.setApiName("HT002008");
        appHttpRequest.add("user_type", "3");
    }

    public QuestionReplySubmitTask addText(int qusetion_id, String value) {
        appHttpRequest.add("id", qusetion_id);
        // Type "00" marks a text reply, and content carries the text.
        appHttpRequest.add("type", "00");
        appHttpRequest.add("content", value);
        return this;
    }

    public QuestionReplySubmitTask addImage(int qusetion_id, File file) {
        appHttpRequest.add("id", qusetion_id);
        // Type "01" marks an image reply. With a null file the id and type are still sent but no
        // file is attached.
        appHttpRequest.add("type", "01");
        if (file != null) {
            appHttpRequest.addFile(file);
        }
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
        // Only QuestionDetailActivity receives the result; other targets are ignored.
        if (mTarget instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) mTarget).onReplyFinish(result);
        }
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // Returns the "real_address" field, or an empty string when the field is missing.
        return response.optString("real_address");
    }
}

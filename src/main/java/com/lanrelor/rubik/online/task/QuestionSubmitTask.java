/*
 * Sends a new question to a chosen doctor with optional image URLs and reports success or failure
 * to the question submit screen. setParams fills in the doctor id, the text and a JSON array of
 * image entries before request(). Failures take two paths: a custom fail toast passes the server
 * messages to the activity, and finishRequest also shows a fixed toast when the code captured by
 * getError(int) is 603.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionSubmitActivity;
import com.lanrelor.rubik.online.model.UpLoadFileModel;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 说明:提交问题
 */
public class QuestionSubmitTask extends RequestCallBackAdapter<String> {

    private AppHttpRequest<String> appHttpRequest;

    public QuestionSubmitTask(Activity context, Object target) {
        super(context, target);
        // Kept so finishRequest has a Context for its Toast.
        this.context = context;
        appHttpRequest = new AppHttpRequest<String>(context, this);

        appHttpRequest.setApiName("HT002006");
        appHttpRequest.add("S", AppContext.session);

        // Replaces the default failure toast, so messages go to onQuestionSubmitFail instead of
        // being shown directly; the target must be a QuestionSubmitActivity.
        appHttpRequest.setFailToast(new RequestToast() {
            @Override
            public void show(Activity context, int code, String... msg) {
                QuestionSubmitActivity activity = (QuestionSubmitActivity) QuestionSubmitTask.this.getTarget();
                activity.onQuestionSubmitFail(msg);
            }
        });
    }

    public QuestionSubmitTask setParams(int doctor_id, String content, List<String> url_list) {
        appHttpRequest.add("doctor_id", doctor_id);
        appHttpRequest.add("question", content);
        // Each URL becomes one UpLoadFileModel JSON object of type "01". For example, two URLs
        // give a two-element array, and a null or empty list sends an empty array.
        JSONArray ja = new JSONArray();
        if (url_list != null) {
            for (String url : url_list) {
                ja.put(new UpLoadFileModel(url, "01").toJSON());
            }
        }
        appHttpRequest.add("list", ja);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    /**
     * Last error code passed to getError(int); it is 0 until that method runs.
     */
    int code;
    Context context;

    @Override
    public void finishRequest(Message msg) {
        super.finishRequest(msg);
        // Runs after the base handling. The toast says the user still has a question in progress
        // or the doctor is offline.
        if (code == 603)
            Toast.makeText(context, "您还有问题进行中或该医生已离线", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getError(int code) {
        // Records the code before deferring to the base class, so finishRequest can check it.
        this.code = code;
        return super.getError(code);
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void result(String result) {
        QuestionSubmitActivity activity = (QuestionSubmitActivity) getTarget();
        activity.onQuestionSubmitFinish(result);
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return response.optString("ret_info");
    }
}

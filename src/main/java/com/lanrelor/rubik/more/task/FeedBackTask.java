/*
 * Sends user feedback as one request and closes the calling activity when it succeeds. The
 * constructor builds the request and sets its API name. setClass adds the "content" and
 * "contact_way" parameters, and requestIndex sends the request, so parameters must be added first.
 * The response body is not used: parse always yields an empty string and result only finishes the
 * activity. As a list-pager listener it reports no further pages, and requestNext does nothing.
 */
package com.lanrelor.rubik.more.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.umed.rubik.more.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class FeedBackTask extends  RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpPageRequest;

    public FeedBackTask(Activity activity, Object callBack) {
        super(activity, callBack);
        // The request reports back to this task, which in turn receives the caller's activity and
        // callback object.
        appHttpPageRequest = new AppHttpRequest<String>(activity,this);
        appHttpPageRequest.setApiName("Z011001");
    }

    public FeedBackTask setClass(String str_feedback_content, String str_feedback_userinfo) {
        // The user's text has a formatted suffix appended, filled with the app's label from the
        // package manager and AppContext.mVersion.
        appHttpPageRequest.add("content", str_feedback_content + AppContext.appContext().getString(R.string.more_feedback_temp, AppContext.appContext()
                .getApplicationInfo().loadLabel(AppContext.appContext().getPackageManager()).toString(), AppContext.mVersion));
        appHttpPageRequest.add("contact_way", str_feedback_userinfo);
        return this;
    }

    @Override
    public int getSuccess() {
        // String resource id returned as the success message.
        return R.string.more_feedback_3;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return "";
    }

    @Override
    public void result(String result) {
        // mActivity is the activity given to the constructor, so a successful send closes the
        // feedback screen.
        mActivity.finish();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public void requestNext() {

    }
}

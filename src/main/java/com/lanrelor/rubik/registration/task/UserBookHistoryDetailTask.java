/*
 * Loads the detail of one booking from the "G002010" API by its long id and shows it in a
 * UserBookDetailActivity. addParam puts the id on the request and requestIndex sends it. parse
 * fills the phone and order id fields on the activity while it builds the model, so those values
 * are set before result calls onLoadFinish.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.UserBookDetailActivity;
import com.lanrelor.rubik.registration.model.UserBookDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 预约挂号详情界面
 *
 */
public class UserBookHistoryDetailTask extends RequestCallBackAdapter<UserBookDetailModel> implements ListPagerRequestListener{


    private AppHttpRequest<UserBookDetailModel> appHttpPageRequest;

    public UserBookHistoryDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<UserBookDetailModel>(activity, this);
        appHttpPageRequest.setApiName("G002010");

    }

    /**
     * The id goes in as a long under the key "id", and the method returns this so calls can be
     * chained.
     */
    public UserBookHistoryDetailTask addParam(long id){
        appHttpPageRequest.add("id", id);
        return this;
    }

    /**
     * Fixed code 0 is what this task reports as success, and getError below reports -1.
     */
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
        appHttpPageRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }


    /**
     * The instanceof check means a target of any other type silently gets no callback.
     */
    @Override
    public void result(UserBookDetailModel t) {
        if(getTarget() instanceof UserBookDetailActivity){
            UserBookDetailActivity a = (UserBookDetailActivity) getTarget();
            a.onLoadFinish(t);
        }
    }

    @Override
    public UserBookDetailModel parse(JSONObject result) throws AppPaserException {
        // Unlike result, this casts without a check, so the task must be built with a
        // UserBookDetailActivity as its target.
        UserBookDetailActivity a = (UserBookDetailActivity) getTarget();
        a.setPhone(AppConfig.getInstance(a).getUserName());
        // optString returns an empty string when "id" is missing, so the order id is never null
        // here.
        a.setOrderId(result.optString("id"));
        UserBookDetailModel m = new UserBookDetailModel(result);
        return m;
    }
}

/*
 * Loads the detail of one current registration from the "GH001010" API and shows it in a
 * CurrentRegisterDetailActivity. setClass adds the registration id, and requestIndex sends the
 * single request. While parsing, the task pushes the stored user name as the phone and the reply's
 * "id" as the order id into the activity, then builds the model that result hands to onLoadFinish.
 * It never pages, so requestNext is empty and hasMore is false.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.CurrentRegisterDetailActivity;
import com.lanrelor.rubik.registration.model.CurrentRegisterDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UserRegisterHistoryDetailTask extends RequestCallBackAdapter<CurrentRegisterDetailModel> implements ListPagerRequestListener{


    private AppHttpRequest<CurrentRegisterDetailModel> appHttpPageRequest;

    public UserRegisterHistoryDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpRequest<CurrentRegisterDetailModel>(activity, this);
        appHttpPageRequest.setApiName("GH001010");

    }

    /**
     * Despite its name, this only adds the long id under "id" and returns this for chaining.
     */
    public UserRegisterHistoryDetailTask setClass(long id){
        appHttpPageRequest.add("id", id);
        return this;
    }

    /**
     * The task reports 0 for success and -1 for error from these two overrides.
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


    @Override
    public void result(CurrentRegisterDetailModel t) {
        // A target of another type receives nothing.
        if(getTarget() instanceof CurrentRegisterDetailActivity){
            CurrentRegisterDetailActivity a = (CurrentRegisterDetailActivity) getTarget();
            a.onLoadFinish(t);
        }
    }

    @Override
    public CurrentRegisterDetailModel parse(JSONObject result) throws AppPaserException {
        // This cast has no type check, so the target must be a CurrentRegisterDetailActivity or
        // parsing fails.
        CurrentRegisterDetailActivity a = (CurrentRegisterDetailActivity) getTarget();
        a.setPhone(AppConfig.getInstance(a).getUserName());
        // If the reply has no "id" field, optString yields an empty order id rather than null.
        a.setOrderId(result.optString("id"));
        CurrentRegisterDetailModel m = new CurrentRegisterDetailModel(result);
        return m;
    }
}

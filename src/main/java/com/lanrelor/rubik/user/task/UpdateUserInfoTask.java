/*
 * Submits edited personal details under API name "U001006" and reports whether the server accepted
 * them. setClass adds name, treatment card, ID card, sex, address and a stored token, and
 * requestIndex sends them in one request. parse reads the integer "R" field from the response, and
 * result compares it with HttpContants.OK. Only on a match does it set the activity result, so the
 * calling screen can see the update; a RegisterSuccessEvent is posted in either case.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.HttpContants;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.SharedSaveUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 个人中心编辑
 */
public class UpdateUserInfoTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {
    private AppHttpRequest<Integer> appHttpPageRequest;
    /**
     * Result code handed to Activity.setResult when the server answers with R equal to 200.
     */
    public static final int UPDATE_SUCCESS = 100;
    String token = "";

    public UpdateUserInfoTask(Activity context, Object reference) {
        super(context, reference);
        appHttpPageRequest = new AppHttpRequest<Integer>(context, this);
        appHttpPageRequest.setApiName("U001006");
        token = AppConfig.getInstance(context).getDecrypt("TOKEN");
    }

    public UpdateUserInfoTask setClass(String name, String patient_id, String id_card, String sex, String address) {
        appHttpPageRequest.add("name", name);
        // The patient_id argument is sent under the key "treate_card".
        appHttpPageRequest.add("treate_card", patient_id);
        appHttpPageRequest.add("id_card", id_card);
        appHttpPageRequest.add("sex", sex);
        appHttpPageRequest.add("address", address);
        appHttpPageRequest.add("token", SharedSaveUtils.getStringInfo(mActivity, "TOKEN", "T"));
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.update_success;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestNext() {

    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(Integer t) {
        // t is unboxed for the comparison; parse never yields null because optInt falls back to 0.
        // For example {"R":200} gives 200 and sets UPDATE_SUCCESS, while a response without "R"
        // gives 0 and leaves the result unset.
        if (t == HttpContants.OK) {
            mActivity.setResult(UPDATE_SUCCESS);
        }
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }


    @Override
    public Integer parse(JSONObject response) throws AppPaserException {
        // A missing or non-numeric "R" becomes 0, which result treats as failure.
        return response.optInt("R", 0);
    }

}

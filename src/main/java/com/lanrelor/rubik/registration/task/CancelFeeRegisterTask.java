/*
 * Sends one request to the API named in the constructor, carrying an "id" parameter, and shows a
 * loading dialog while it runs. On a result it sets the hosting activity's result code to
 * CANCEL_REGISTER_SUCESS and finishes that activity. Callers construct the task, call setClass,
 * then requestIndex, and the parameter must be added before the request is sent. The response body
 * is never read: parse returns 1 for any JSON and result ignores that value.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import com.lanrelor.rubik.healthrecords.DialogHelper;

public class CancelFeeRegisterTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {
    /**
     * Passed to setResult, so the launching activity receives 1002 as the resultCode in
     * onActivityResult.
     */
    public static final int CANCEL_REGISTER_SUCESS = 1002;
    private Dialog loading;
    private AppHttpRequest<Integer> appHttpPageRequest;
    public CancelFeeRegisterTask(Activity context, Object object) {
        super(context, object);
        loading = DialogHelper.loadingDialog(context);
        appHttpPageRequest= new AppHttpRequest<Integer>(context,this);
        appHttpPageRequest.setApiName("GH001016");
    }
    /**
     * Adds the value under key "id" and returns this, so the call chains directly into
     * requestIndex.
     */
    public CancelFeeRegisterTask setClass(String id){
        appHttpPageRequest.add("id",id);
        return this;
    }
    @Override
    public void beforeRequest() {
        // Shows the dialog only if it is hidden, so a repeated beforeRequest does not re-show an
        // already visible dialog.
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    @Override
    public void finishRequest(Message msg) {
        // Dismisses only if the dialog is showing, so a finish that arrives after a manual dismiss
        // does nothing.
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public int getSuccess() {
        return -1;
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
    public void result(Integer t) {
        // The empty Intent carries no extras. The caller learns the outcome from the result code
        // alone.
        Intent intent = new Intent();
        mActivity.setResult(CANCEL_REGISTER_SUCESS, intent);
        // Closes the hosting activity right after setting the result, which delivers 1002 back to
        // whoever started it for a result.
        mActivity.finish();
    }

    @Override
    public Integer parse(JSONObject jo) throws AppPaserException {
        return 1;
    }

}

/*
 * Deletes one drug-use record on the server by its id. setParams adds the id to a single request,
 * and requestIndex or requestNext sends it. parse pulls the reply's "ret_info" text and passes it
 * to result, which does nothing with it, so the target gets no callback from this class.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DrugRecordDelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener{
    private AppHttpRequest<String> appHttpRequest;

    public DrugRecordDelTask(Activity context, Object target){
        super(context, target);
        appHttpRequest=new AppHttpRequest<String>(context,this);
        appHttpRequest.setApiName("HT003016");
    }
    public  DrugRecordDelTask setParams(long id){
        // The id is added as a long value rather than as a string.
        appHttpRequest.add("id",id);
        return this;
    }
    /**
     * Gives the base adapter 0 as the success code and, below, -1 as the error code.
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
        appHttpRequest.request();
    }
    @Override
    public void requestNext() {
        appHttpRequest.request();
    }
    @Override
    public boolean hasMore() {
        return false;
    }
    @Override
    public void result(String value) {

    }
    @Override
    public String parse(JSONObject result) throws AppPaserException {
        // optString gives an empty string when "ret_info" is missing.
        String result_msg=result.optString("ret_info");
        return result_msg;
    }
}

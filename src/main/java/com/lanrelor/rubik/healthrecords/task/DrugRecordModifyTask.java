/*
 * Updates an existing drug-use record on the server. setParams adds the record id together with
 * the same seven fields the add task sends, and requestIndex or requestNext sends the single
 * request. parse takes the reply's "ret_info" text. result hands that text to the target
 * DrugRecordAddActivity through onLoadModifyFinish, so one activity receives both the add and the
 * modify results.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DrugRecordModifyTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener{
    private AppHttpRequest<String> appHttpRequest;

    public DrugRecordModifyTask(Activity context, Object target){
        super(context, target);
        appHttpRequest=new AppHttpRequest<String>(context,this);
        appHttpRequest.setApiName("HT003020");
    }
    public  DrugRecordModifyTask setParams(long id,String start_time,String stop_time,String drug_name,String drug_dose,String drug_way,String unit,String frequency){
        // The id goes in first, followed by the new values of every field; all eight must be
        // supplied in each call.
        appHttpRequest.add("id",id);
        appHttpRequest.add("start_time",start_time);
        appHttpRequest.add("stop_time",stop_time);
        appHttpRequest.add("drug_name",drug_name);
        appHttpRequest.add("drug_dose",drug_dose);
        appHttpRequest.add("drug_way",drug_way);
        appHttpRequest.add("unit",unit);
        appHttpRequest.add("frequency",frequency);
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
        // Always false, because the update is one request with no pages.
        return false;
    }
    @Override
    public void result(String value) {
        // The cast throws ClassCastException if the target is not a DrugRecordAddActivity.
        DrugRecordAddActivity activity = (DrugRecordAddActivity)getTarget();
        activity.onLoadModifyFinish(value);
    }
    @Override
    public String parse(JSONObject result) throws AppPaserException {
        // optString gives an empty string when "ret_info" is missing, and that empty text is what
        // onLoadModifyFinish then receives.
        String result_msg=result.optString("ret_info");
        return result_msg;
    }
}

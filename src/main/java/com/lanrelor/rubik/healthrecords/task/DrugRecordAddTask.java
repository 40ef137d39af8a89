/*
 * Sends a new drug-use record to the server and hands back the id the server assigns to it. A
 * caller builds the task, fills the seven record fields with setParams, then starts it with
 * requestIndex or requestNext. Both of those send the same one-shot request. The reply JSON goes
 * through parse, and result passes the extracted id to the DrugRecordAddActivity given as target.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 发表日志
 */
public class DrugRecordAddTask extends RequestCallBackAdapter<Long> implements ListPagerRequestListener{
    /**
     * The one request object built in the constructor; setParams adds fields to it, so the
     * parameters must be set before requestIndex or requestNext sends it.
     */
    private AppHttpRequest<Long> appHttpPageRequest;

    public DrugRecordAddTask(Activity context, Object target){
        super(context, target);
        appHttpPageRequest=new AppHttpRequest<Long>(context,this);
        appHttpPageRequest.setApiName("HT003002");
    }
    /**
     * Returns this so the call can be chained straight into requestIndex.
     */
    public  DrugRecordAddTask setParams( String start_time,String stop_time,String drug_name,String drug_dose,String drug_way,String unit,String frequency){
        appHttpPageRequest.add("start_time",start_time);
        appHttpPageRequest.add("stop_time",stop_time);
        appHttpPageRequest.add("drug_name",drug_name);
        appHttpPageRequest.add("drug_dose",drug_dose);
        appHttpPageRequest.add("drug_way",drug_way);
        appHttpPageRequest.add("unit",unit);
        appHttpPageRequest.add("frequency",frequency);
        return this;
    }
    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }
    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }
    @Override
    public boolean hasMore() {
        // Always false, because adding a record is a single request with no further pages.
        return false;
    }
    @Override
    public void result(Long value) {
        // The cast throws ClassCastException if the target passed to the constructor is not a
        // DrugRecordAddActivity.
        DrugRecordAddActivity activity = (DrugRecordAddActivity)getTarget();
        activity.onLoadFinish(value);
    }


    @Override
    public Long parse(JSONObject result) throws AppPaserException {
        // optLong yields 0 when the reply has no numeric "id", so in that case the activity
        // receives 0.
        long result_msg=result.optLong("id");
        return result_msg;
    }
}

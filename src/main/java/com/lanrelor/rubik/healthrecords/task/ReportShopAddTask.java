/*
 * Sends a report's type, test name and number to the "api.report.add.ordercar" API and shows the
 * server's reply text as a short toast. setParams adds the three fields to a paged request.
 * requestIndex starts that request with requestInit, and requestNext sends it with request. parse
 * takes "ret_info" from the reply, and result shows it on the target activity whatever kind of
 * activity that is.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;
import android.widget.Toast;

import com.lanrelor.rubik.healthrecords.activity.ExaminationcheckGetDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.FullcheckGetDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 提交订单到商城异步任务
 */
public class ReportShopAddTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpPageRequest<String> appHttpPageRequest;

    public ReportShopAddTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<String>(context, this);
        appHttpPageRequest.setApiName("api.report.add.ordercar");
    }
    /**
     * All three values are added as strings, and the method returns this for chaining.
     */
    public  ReportShopAddTask setParams(String report_type,String test_name,String report_no ){
        appHttpPageRequest.add("report_type", report_type);
        appHttpPageRequest.add("test_name",test_name);
        appHttpPageRequest.add("report_no",report_no);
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
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }



    @Override
    public void result(String value) {
        // The target must be an Activity; any other object makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) getTarget();
        if (activity instanceof FullcheckGetDetailActivity){
        }else if (activity instanceof ExaminationcheckGetDetailActivity){

        }
        // The target activity supplies the Context the toast needs. If the reply had no
        // "ret_info", the toast shows empty text.
        Toast.makeText((Activity) getTarget(), value, Toast.LENGTH_SHORT).show();

    }



    @Override
    public String parse(JSONObject result) throws AppPaserException {
        // optString returns an empty string rather than null when "ret_info" is missing.
        String result_info=result.optString("ret_info");

        return result_info;
    }
}

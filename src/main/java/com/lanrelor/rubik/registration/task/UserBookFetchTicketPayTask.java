/*
 * Fetches one payment result from the "GH001018" API and hands it to the screen that asked for it.
 * The constructor binds an AppHttpRequest to this callback, addParam adds string parameters, and
 * requestIndex sends them. parse builds a PayModel from the JSON reply, and result passes it to
 * the target if the target is one of the two pay activities. There is only ever one page, so the
 * paging methods do nothing.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserBookFetchTicketPayActivity;
import com.lanrelor.rubik.registration.UserBookFetchTicketPayFailActivity;
import com.lanrelor.rubik.registration.model.PayModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UserBookFetchTicketPayTask extends RequestCallBackAdapter<PayModel> implements ListPagerRequestListener{
    private AppHttpRequest<PayModel> appHttpRequest;
    public UserBookFetchTicketPayTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<PayModel>(activity, this);
        appHttpRequest.setApiName("GH001018");
    }
    /**
     * Returns this so several parameters can be chained before requestIndex is called.
     */
    public UserBookFetchTicketPayTask addParam(String key, String value){
        appHttpRequest.add(key, value);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    /**
     * Always false, so there is no second page and requestNext is never given work.
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(PayModel t) {
        // Only these two activity types receive the model; any other target gets nothing.
        if(getTarget() instanceof UserBookFetchTicketPayActivity){
        	UserBookFetchTicketPayActivity t1 = (UserBookFetchTicketPayActivity) getTarget();
            t1.onLoadFinish(t);
        }else if(getTarget() instanceof UserBookFetchTicketPayFailActivity){
            UserBookFetchTicketPayFailActivity t1 = (UserBookFetchTicketPayFailActivity) getTarget();
            t1.onLoadFinish(t);
        }
    }

    @Override
    public PayModel parse(JSONObject result) throws AppPaserException {
        PayModel model = new PayModel(result);
         return model;

    }
    
}

/*
 * Fetches the messages of a conversation page by page and delivers them to
 * NewsInstantMessagingTalkActivity. The type passed to the constructor picks the API name. In
 * setParams, the same type decides whether the target id is sent as "id" (type "1") or as
 * "team_id" (any other value), and "type" is always set to 2. setTime adds a "time" parameter. The
 * next flag records whether requestIndex or requestNext was called last, and beforeRequest and
 * finishRequest run the base adapter's hooks only while it is true.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;
import android.os.Message;

import com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class InstantMessagingDetailTask extends RequestCallBackAdapter<ArrayList<InstantMessagingModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<InstantMessagingModel>> appHttpPageRequest;
    /**
     * Kept so that setParams can choose the parameter key that matches the API chosen in the
     * constructor.
     */
    private String type;
    public InstantMessagingDetailTask(Activity context, Object target,String type) {
        super(context, target);
    	this.type=type;
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<InstantMessagingModel>>(context, this);
        // "1".equals(type) also handles a null type, which takes the else branch. Type "1" gives
        // HT001005 and the key "id"; type "2" or null gives HT001008 and the key "team_id".
        if ("1".equals(type)) {
            appHttpPageRequest.setApiName("HT001005");
        } else {
            appHttpPageRequest.setApiName("HT001008");
        }

    }
    public InstantMessagingDetailTask setParams(long target) {
        if ("1".equals(type)) {
            appHttpPageRequest.add("id",  target);
        } else {
            appHttpPageRequest.add("team_id",  target);
        }
        appHttpPageRequest.add("type",  2);
        return this;
    }
    /**
     * Starts true; requestIndex sets it to true and requestNext sets it to false, so the base
     * hooks run for a first load and are skipped when loading more.
     */
    private boolean next=true;
    @Override
    public void requestIndex() {
        next=true;
        appHttpPageRequest.requestInit();
    }
       public boolean isFrist(){
    	// True when the page request reports exactly one page in total.
    	return  appHttpPageRequest.getPageCount()==1;
       }
    @Override
    public void requestNext() {
        next=false;
        appHttpPageRequest.request();
    }
    public boolean isIndex(){
    	// True while the page request's current index is 1.
    	return  appHttpPageRequest.getPageIndex()==1;
    }
    public InstantMessagingDetailTask setTime(long time){
    	  // Adds the value to the same request object, so it must be called before the request it
    	  // belongs with is sent.
    	  appHttpPageRequest.add("time",  time);
    	return this;
    }
    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }
    @Override
    public void beforeRequest() {
        // Skipped after requestNext, so a follow-up page does not trigger the base adapter's
        // before-request handling.
        if(next){
            super.beforeRequest();
        }

    }
    @Override
    public void finishRequest(Message msg) {
        // Mirrors beforeRequest: the base finish handling runs only for loads started by
        // requestIndex.
        if(next){
            super.finishRequest(msg);
        }

    }


    @Override
    public void result(ArrayList<InstantMessagingModel> count) {
        // The cast throws ClassCastException if the target is not a
        // NewsInstantMessagingTalkActivity.
        NewsInstantMessagingTalkActivity activity = (NewsInstantMessagingTalkActivity)getTarget();
        activity.onLoadFinish(count);
    }

    @Override
    public ArrayList<InstantMessagingModel> parse(JSONObject result) throws AppPaserException {
        // optJSONArray gives null when "list" is absent; the parsed messages go into a new list
        // for each reply.
        JSONArray list = result.optJSONArray("list");
        ArrayList<InstantMessagingModel> datas = new ArrayList<InstantMessagingModel>();
        ParseUtil.parseList(datas, list, InstantMessagingModel.class);
        return datas;
    }
}

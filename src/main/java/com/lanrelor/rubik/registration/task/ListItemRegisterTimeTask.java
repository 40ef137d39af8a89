/*
 * Loads a paged list of serial-number entries for one schedule and time interval from the
 * "G002006" API. Each parsed page goes to a RegisterConfirmActivity through its onfinish method.
 * setClass puts both keys on the wrapped AppHttpPageRequest and returns the task so the call can
 * be chained before requestIndex starts loading. requestNext then continues with the same request
 * and its stored parameters. parse reads the "nos" array, not "list".
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.RegisterConfirmActivity;
import com.lanrelor.rubik.registration.model.ListItemSerialNo;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

public class ListItemRegisterTimeTask extends RequestCallBackAdapter<ArrayList<ListItemSerialNo>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemSerialNo>> appHttpPageRequest;

    public ListItemRegisterTimeTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemSerialNo>>(activity, this);
        appHttpPageRequest.setApiName("G002006");
    }

    /**
     * Returns this, so construction, parameters and requestIndex can be written as one chain.
     */
    public ListItemRegisterTimeTask setClass(String schedule_id, String time_interval) {
        appHttpPageRequest.add("schedule_id", schedule_id);
        appHttpPageRequest.add("time_interval", time_interval);
        return this;
    }

    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    public void requestNext() {
        appHttpPageRequest.request();
    }

    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    public int getSuccess() {
        return 0;
    }

    /**
     * The code argument is ignored, and -1 is returned for any value.
     */
    public int getError(int code) {
        return -1;
    }

    @Override
    public void result(ArrayList<ListItemSerialNo> obj) {
        // The cast fails with ClassCastException for any target other than
        // RegisterConfirmActivity.
        RegisterConfirmActivity fragment = (RegisterConfirmActivity) getTarget();
        fragment.onfinish(obj);

    }

    @Override
    public ArrayList<ListItemSerialNo> parse(JSONObject data) throws AppPaserException {
        ArrayList<ListItemSerialNo> items = new ArrayList<ListItemSerialNo>();
        // optJSONArray yields null instead of throwing when "nos" is absent or not an array, and
        // that value goes straight into parseList.
        JSONArray list = data.optJSONArray("nos");
        ParseUtil.parseList(items, list, ListItemSerialNo.class);
        return items;
    }
}

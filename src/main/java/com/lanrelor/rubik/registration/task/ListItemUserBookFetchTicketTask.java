/*
 * Loads a paged list of booked-ticket entries from the "G002024" API for a
 * UserBookFetchTicketListActivity. Callers put arbitrary key/value pairs on the wrapped
 * AppHttpPageRequest with addParam, then call requestIndex for the first page and requestNext for
 * more. The request object keeps both the parameters and the paging state. Unlike the
 * ParseUtil-based tasks, parse builds each model directly from its JSON object.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserBookFetchTicketListActivity;
import com.lanrelor.rubik.registration.model.ListItemUserBookFetchTicketModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.RequestCallBackAdapter;

public class ListItemUserBookFetchTicketTask extends RequestCallBackAdapter<ArrayList<ListItemUserBookFetchTicketModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemUserBookFetchTicketModel>> appHttpPageRequest;

    public ListItemUserBookFetchTicketTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemUserBookFetchTicketModel>>(activity, this);
        appHttpPageRequest.setApiName("G002024");
    }

    /**
     * Chainable. Any key may be added, and it stays on the request for every later page.
     */
    public ListItemUserBookFetchTicketTask addParam(String key, String value) {
        appHttpPageRequest.add(key, value);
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
     * The code argument is ignored, and -1 is returned for any input.
     */
    public int getError(int code) {
        return -1;
    }

    @Override
    public void result(ArrayList<ListItemUserBookFetchTicketModel> obj) {
        UserBookFetchTicketListActivity activity = (UserBookFetchTicketListActivity) this.getTarget();
        activity.onLoadFinish(obj);
    }

    @Override
    public ArrayList<ListItemUserBookFetchTicketModel> parse(JSONObject data) throws AppPaserException {
        ArrayList<ListItemUserBookFetchTicketModel> items = new ArrayList<ListItemUserBookFetchTicketModel>();
        JSONArray ja = data.optJSONArray("list");
        // A missing or non-array "list" makes optJSONArray return null, so this guard turns that
        // case into an empty list instead of a NullPointerException.
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed to the model constructor as it is.
                items.add(new ListItemUserBookFetchTicketModel(ja.optJSONObject(i)));
            }
        }
        return items;
    }
}

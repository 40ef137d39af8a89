/*
 * Fetches a canteen menu from API ZY001003 and hands it to a CanteenMenuFragment. Callers add
 * parameters with addParam, then call requestIndex. parse turns the reply's "list" array into
 * ListItemCanteenMenuModel categories, and result passes that list to the fragment's onLoadFinish.
 * Paging is not used: requestNext does nothing and hasMore is false.
 */
package com.lanrelor.rubik.order.task;

import android.app.Activity;

import com.lanrelor.rubik.order.CanteenMenuFragment;
import com.lanrelor.rubik.order.model.ListItemCanteenMenuModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ListItemCanteenMenuTask extends RequestCallBackAdapter<ArrayList<ListItemCanteenMenuModel>> implements ListPagerRequestListener {

    private AppHttpRequest<ArrayList<ListItemCanteenMenuModel>> appHttpPageRequest;

    public ListItemCanteenMenuTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpRequest<ArrayList<ListItemCanteenMenuModel>>(context, this);
        appHttpPageRequest.setApiName("ZY001003");
    }

    /**
     * Returns this so several parameters can be chained before requestIndex sends them.
     */
    public ListItemCanteenMenuTask addParam(String key, String value) {
        appHttpPageRequest.add(key, value);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public ArrayList<ListItemCanteenMenuModel> parse(JSONObject rawData) throws AppPaserException {
        // A missing or non-array "list" skips the loop, so an empty list is returned rather than
        // null.
        JSONArray jsonArray = rawData.optJSONArray("list");
        ArrayList<ListItemCanteenMenuModel> mlist_1 = new ArrayList<ListItemCanteenMenuModel>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject gives null for a non-object entry, and that entry becomes a
                // category whose fields stay null.
                mlist_1.add(new ListItemCanteenMenuModel(jsonArray.optJSONObject(i)));
            }
        }
        return mlist_1;
    }

    @Override
    public void result(ArrayList<ListItemCanteenMenuModel> mList) {
        // getTarget() must return a CanteenMenuFragment, otherwise this cast throws
        // ClassCastException.
        CanteenMenuFragment fragment = (CanteenMenuFragment) getTarget();
        fragment.onLoadFinish(mList);
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }
}

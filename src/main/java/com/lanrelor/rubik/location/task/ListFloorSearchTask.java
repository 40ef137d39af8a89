/*
 * Loads a paged list of buildings, floors and faculties matching a faculty name, and hands the
 * parsed rows to the ListFloorFacultyFragment given as target. The pager calls requestIndex for
 * the first page and requestNext for later ones, and both go through the wrapped page request,
 * whose response passes through parse and then result. parse flattens each group in the response
 * into a header row followed by its entry rows.
 */
package com.lanrelor.rubik.location.task;

import android.app.Activity;

import com.lanrelor.rubik.location.ListFloorFacultyFragment;
import com.lanrelor.rubik.location.model.ListItemFloorFacultyModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListFloorSearchTask extends RequestCallBackAdapter<ArrayList<ListItemFloorFacultyModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemFloorFacultyModel>> appHttpPageRequest;

    public ListFloorSearchTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<>(context, this);
        appHttpPageRequest.setApiName("F001002");
    }

    /**
     * Adds the search term to the request and returns this task for chaining, so call it before
     * the first request.
     */
    public ListFloorSearchTask setParams(String faculty_name) {
        appHttpPageRequest.add("faculty_name", faculty_name);
        return this;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override public int getError() {
        return 0;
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
    public void result(ArrayList<ListItemFloorFacultyModel> model) {
        // The target passed to the constructor must be a ListFloorFacultyFragment, or this cast
        // throws ClassCastException.
        ListFloorFacultyFragment target = (ListFloorFacultyFragment) getTarget();
        target.onLoadFinish(model);
    }

    @Override
    public ArrayList<ListItemFloorFacultyModel> parse(JSONObject response) throws AppPaserException {
        JSONArray array1 = response.optJSONArray("list");
        ArrayList<ListItemFloorFacultyModel> datas = new ArrayList<>();
        // Example: two groups holding three and two entries yield 2 + 3 + 2 = 7 rows, each header
        // placed before its own entries.
        int l = array1.length();
        for (int i = 0; i < l; i++) {
            // each group header is followed by its entries from "obj_arr"
            JSONObject object = array1.optJSONObject(i);
            ListItemFloorFacultyModel m = new ListItemFloorFacultyModel(object);
            datas.add(m);
            JSONArray array2 = object.optJSONArray("obj_arr");
            ParseUtil.parseList(datas, array2, ListItemFloorFacultyModel.class);
        }
        return datas;
    }
}

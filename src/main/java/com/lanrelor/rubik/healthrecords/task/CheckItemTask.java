/*
 * Loads the grouped check-item list from the HT003010 API and delivers it to
 * CheckItemListActivity. parse flattens the check_list, video_report and other arrays into one
 * list and puts a header item, built from a string resource, ahead of each group that has entries.
 * Paging goes through AppHttpPageRequest: requestIndex starts over and requestNext fetches the
 * next page.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.CheckItemListActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckItemModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class CheckItemTask extends RequestCallBackAdapter<ArrayList<ListItemCheckItemModel> > implements ListPagerRequestListener {


    private AppHttpPageRequest<ArrayList<ListItemCheckItemModel> > appHttpPageRequest;

    public CheckItemTask(Activity c, Object requestTarget) {
        super(c, requestTarget);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemCheckItemModel> >(c, this);
        appHttpPageRequest.setApiName("HT003010");
    }

    public CheckItemTask setParams(long id) {

        return this;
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
    public void result(ArrayList<ListItemCheckItemModel> t) {
        // The target must be a CheckItemListActivity, or this cast throws ClassCastException.
        CheckItemListActivity activity = (CheckItemListActivity) getTarget();
        activity.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemCheckItemModel> parse(JSONObject jsonObject) throws AppPaserException {
        ArrayList<ListItemCheckItemModel> datas = new ArrayList<ListItemCheckItemModel>();
        JSONArray check_list = jsonObject.optJSONArray("check_list");
        // The null and length check decides only whether the group header is added; the array goes
        // to parseList either way. The header is added first, so it precedes the group's rows as
        // long as parseList appends. Example: two check_list rows, an empty video_report and one
        // row in other give header 1, two rows, header 3 and one row, five entries in all.
        if (check_list != null && check_list.length() > 0) {
            ListItemCheckItemModel m = new ListItemCheckItemModel(R.string.check_record_item_1);
            datas.add(m);
        }
        ParseUtil.parseList(datas, check_list, ListItemCheckItemModel.class);

        JSONArray video_report = jsonObject.optJSONArray("video_report");
        if (video_report != null && video_report.length() > 0) {
            // Second group header, added only when video_report has at least one entry.
            ListItemCheckItemModel m = new ListItemCheckItemModel(R.string.check_record_item_2);
            datas.add(m);
        }
        ParseUtil.parseList(datas, video_report, ListItemCheckItemModel.class);
        JSONArray other = jsonObject.optJSONArray("other");
        if (other != null && other.length() > 0) {
            ListItemCheckItemModel m = new ListItemCheckItemModel(R.string.check_record_item_3);
            datas.add(m);
        }
        ParseUtil.parseList(datas, other, ListItemCheckItemModel.class);
        return datas;
    }
}

/*
 * Loads the canteen list once and shows it in a ListView. onCreate sets the layout and header and
 * gives the list its empty view. It then asks "ZY001001", and an inline parser turns the
 * response's "list" array into CanteenModel rows. onLoadFinish sets a new ListItemCanteenAdapter
 * over those rows, and loadResId and contentResId name the loading and content views.
 */
package com.lanrelor.rubik.order;

import android.os.Bundle;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.order.adapter.ListItemCanteenAdapter;
import com.lanrelor.rubik.order.model.CanteenModel;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.ParseUtil;

/**
 * 院内订餐食堂列表: the rows' info and menu buttons open CanteenDetailActivity.
 */
@Instrumented
public class CanteenListActivity extends BaseLoadViewActivity<ArrayList<CanteenModel>> {

    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_canteen_list);
        new HeaderView(this).setHome().setTitle(R.string.canteen_list_title);
        list = BK.findById(this, R.id.list_view);
        // The empty view is set before any data arrives, so a response with no canteens shows it
        // instead of a blank list.
        list.setEmptyView(findViewById(R.id.empty));
        new RequestBuilder(this, this)
                .api("ZY001001")
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject obj) {
                        // The parse result is the value that parseList returns, not the new list
                        // passed into it.
                        return ParseUtil.parseList(new ArrayList<CanteenModel>(), obj.optJSONArray("list"), CanteenModel.class);
                    }
                }).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected int loadResId() {
        return R.id.loading_view;
    }

    @Override
    protected int contentResId() {
        return R.id.content_view;
    }

    @Override
    public void onLoadFinish(ArrayList<CanteenModel> canteens) {
        // Each load sets a new adapter, which replaces any adapter set before.
        list.setAdapter(new ListItemCanteenAdapter(this, canteens));
    }
}

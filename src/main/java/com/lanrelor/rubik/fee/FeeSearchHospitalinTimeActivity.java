/*
 * Lists inpatient fee periods. onCreate binds the list and then requests periods for the intent's
 * patient_id, start_date and end_date, and onLoadFinish puts a non-empty result into the adapter.
 * Tapping a row, or receiving a date string event, opens FeeSearchListBigClassActivity with type 2
 * and a date range. In both cases patient_id comes from shared storage, not from the intent. An
 * Integer event toggles the expanded state of that row and refreshes the list.
 */
package com.lanrelor.rubik.fee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.fee.adapter.ListItemFeeTimeAdapter;
import com.lanrelor.rubik.fee.model.FeeTimeModel;
import com.lanrelor.rubik.fee.task.FeeListGetTimeTask;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 功能：住院费时间查询（按时间分类）
 */
@Instrumented
public class FeeSearchHospitalinTimeActivity extends BaseLoadingActivity<ArrayList<FeeTimeModel>> implements AdapterView.OnItemClickListener, View.OnClickListener {
    ListItemFeeTimeAdapter adapter;
    /**
     * Holds the last loaded list. Row clicks and the Integer event both index into it, so they
     * need a load with at least one entry.
     */
    private ArrayList<FeeTimeModel> data;
    private ListView list_view;
    float count = 0;
    String startTime = "";
    String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_time_main);
        initView();
        init();
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        // getStringExtra gives null for an absent extra, so either date may be null when it is
        // passed on.
        startTime = getIntent().getStringExtra("start_date");
        endTime = getIntent().getStringExtra("end_date");
        new FeeListGetTimeTask(this, this).setClass(
                getIntent().getStringExtra("patient_id"),
                startTime,
                endTime)
                .requestIndex()
        ;
    }

    private void initView() {
        new HeaderView(this).setTitle(R.string.fee_pre_submit_item_1);
        list_view = BK.findById(this, R.id.list_view);
        list_view.setOnItemClickListener(this);

    }


    @Override
    public void onLoadFinish(ArrayList<FeeTimeModel> datas) {
        data = new ArrayList<FeeTimeModel>();
        data = datas;
        // An empty result leaves adapter null and the list blank.
        if (datas.size() > 0) {
            adapter = new ListItemFeeTimeAdapter(this, data);
            list_view.setAdapter(adapter);
            list_view.setOnItemClickListener(this);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view,position,this);
        // The row's admission and release times become the date range, and is_release is passed
        // along.
        startActivity(new Intent(this, FeeSearchListBigClassActivity.class)
                        .putExtra("type",2)
                        .putExtra("start_date", data.get(position).administration_time)
                        .putExtra("end_date", data.get(position).release_time)
                        .putExtra("is_release", data.get(position).is_release)
                        .putExtra("patient_id", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
        );
    }


    @Override
    protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        // Paired with BusProvider.u in onPause.
        BusProvider.r(this);
        super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
    }


    @Override
    protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
        BusProvider.u(this);
        super.onPause();
    }

    @Subscribe
    public void onExpend(Integer i) {
        // i is a row position. An index outside data throws, and adapter must already be set.
        FeeTimeModel model = data.get(i);
        if (model.isExpend) {
            model.isExpend = false;
        } else {
            model.isExpend = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onItemClick(String date_time) {
        // A single date fills both start_date and end_date, which gives a one-day range.
        // is_release is not sent here.
        startActivity(new Intent(this, FeeSearchListBigClassActivity.class)
                        .putExtra("type",2)
                        .putExtra("start_date", date_time)
                        .putExtra("end_date", date_time)
                        .putExtra("patient_id", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
        );

    }

    @Override
    public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);

    }
}

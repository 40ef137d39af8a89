/*
 * Shows one fee category's items without making any request of its own. The parcelable "model"
 * extra supplies the list, and init passes it straight to onLoadFinish, which wraps it in an
 * adapter. onCreate's order matters: initDate must read the list and initView must bind the
 * ListView before init uses both.
 */
package com.lanrelor.rubik.fee;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.fee.adapter.ListItemFeeSearchAdapter;
import com.lanrelor.rubik.fee.model.FeeSearchItemModel;
import com.lanrelor.rubik.fee.model.FeeSearchItembigClassModel;
import com.lanrelor.rubik.fee.model.ListItemOrderModel;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 功能：费用二级列表
 *
 */
@Instrumented
public class FeeSearchListActivity extends BaseLoadingActivity<ArrayList<FeeSearchItemModel>> implements View.OnClickListener {
    ListItemFeeSearchAdapter adapter;
    private ArrayList<FeeSearchItemModel> data;
    ListItemOrderModel mOrderModel;
    private ListView list_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_search_list);
        initDate();
        initView();
        init();
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initDate() {
        // A missing "model" extra makes model null, and this line then throws.
        FeeSearchItembigClassModel model = getIntent().getParcelableExtra("model");
        data = model.details;
    }

    private void init() {
        // Only type 1 gets the fee_search_main_tab_out title. Any other value, including the
        // default 0, gets fee_search_main_time_inhos.
        int type = getIntent().getIntExtra("type", 0);
        String basis = getString(R.string.fee_search_main_tab_out);
        String consultation = getString(R.string.fee_search_main_time_inhos);

        new HeaderView(this).setTitle(type != 1 ? consultation : basis);
        // Called directly here with the list from the intent, not as the result of a load.
        onLoadFinish(data);
    }

    private void initView() {
        list_view = BK.findById(this, R.id.list_view);

    }


    @Override
    public void onLoadFinish(ArrayList<FeeSearchItemModel> datas) {
        data = new ArrayList<FeeSearchItemModel>();
        data = datas;
        // The adapter is rebuilt on every call, and a null list is passed to it as is.
        adapter = new ListItemFeeSearchAdapter(this, data);
        list_view.setAdapter(adapter);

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


    @Override
    public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
    }

}

/*
 * Shows the fee categories for one patient and date range, and lets the patient open a category or
 * go on to a follow-up screen. init reads the patient id, dates and type from the intent and
 * starts a FeeSearchListTask with this activity as its callback. The results arrive in
 * onLoadFinish, which either shows the list_tv text or fills the list and wires its listeners.
 * Type 1 is treated as outpatient and any other value as inpatient, and the same type is passed on
 * to every screen opened from here.
 */
package com.lanrelor.rubik.fee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.fee.adapter.ListItemFeeSearchBigClassAdapter;
import com.lanrelor.rubik.fee.model.FeeSearchItembigClassModel;
import com.lanrelor.rubik.fee.model.ListItemOrderModel;
import com.lanrelor.rubik.fee.task.FeeSearchListTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class FeeSearchListBigClassActivity extends BaseLoadingActivity<ArrayList<FeeSearchItembigClassModel>> implements View.OnClickListener {
    private ListView list_view;
    private TextView lvTV;

    ListItemFeeSearchBigClassAdapter adapter;
    private ArrayList<FeeSearchItembigClassModel> data;
    /**
     * Replaced in initView by the "is_release" extra, which is null when the intent lacks that
     * extra.
     */
    String is_release = "0";
    Button submit;
    /**
     * Read from the intent in init. It is 0 when the extra is missing, and that value falls into
     * the inpatient cases.
     */
    int type;
    ListItemOrderModel mOrderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_search_list_with_submit);
        // Views are bound before init starts the request, so list_view, submit and lvTV are
        // already set when onLoadFinish uses them.
        initView();
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        String patient_id = getIntent().getStringExtra("patient_id");
        String start = getIntent().getStringExtra("start_date");
        String end = getIntent().getStringExtra("end_date");
        type = getIntent().getIntExtra("type", 0);
        String outTitle = getString(R.string.fee_search_main_tab_out);
        String inHosTitle = getString(R.string.fee_search_main_time_inhos);
        // Only type 1 gets the outpatient title, so 0, 2 and any other value get the inpatient
        // title.
        new HeaderView(this).setTitle(type != 1 ? inHosTitle : outTitle);
        // The category label sent with the request follows the same split: the outpatient label
        // for type 1 and the inpatient label for every other type.
        new FeeSearchListTask(this, this).setClass(patient_id, start, end, type == 1 ? "门诊" : "住院").requestIndex();
    }

    private void initView() {
        list_view = BK.findById(this, R.id.list_view);
        submit = BK.findById(this, R.id.submit);
        lvTV = BK.findById(this, R.id.list_tv);
        is_release = getIntent().getStringExtra("is_release");
    }

    @Override
    public void onLoadFinish(ArrayList<FeeSearchItembigClassModel> datas) {
        // An empty result shows the list_tv message in place of the list, and no listeners are
        // attached.
        if (datas.isEmpty() || datas.size() == 0) {
            lvTV.setVisibility(View.VISIBLE);
            list_view.setVisibility(View.GONE);
        } else {
            lvTV.setVisibility(View.GONE);
            list_view.setVisibility(View.VISIBLE);
            data = new ArrayList<FeeSearchItembigClassModel>();
            // data now refers to the loaded list itself, and the adapter is built on that same
            // list.
            data = datas;
            adapter = new ListItemFeeSearchBigClassAdapter(this, data);
            list_view.setAdapter(adapter);

            // Listeners are attached only on this branch, so the submit button does nothing while
            // the result is empty.
            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view, position, FeeSearchListBigClassActivity.class);

                    // The row's model comes from the adapter through getItemAtPosition, which
                    // keeps it in step with the list the adapter shows.
                    FeeSearchItembigClassModel model = (FeeSearchItembigClassModel) list_view.getItemAtPosition(position);
                    // The detail screen gets the type this screen was opened with.
                    startActivity(new Intent(FeeSearchListBigClassActivity.this, FeeSearchListActivity.class).putExtra("model", model).putExtra("type", type));
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, FeeSearchListBigClassActivity.class);
                    // Type 1 opens the unpaid clinic fee list and type 2 opens the prepayment
                    // screen. Any other type leaves the click without effect.
                    if (1 == type) {
                        startActivity(new Intent(FeeSearchListBigClassActivity.this, ClinicFeeUnpaidListActivity.class));
                    } else if (2 == type) {
                        startActivity(new Intent(FeeSearchListBigClassActivity.this, FeePreActivity.class));
                    }
                }
            });

        }

    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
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
    public void onClick(View view) {
        // This activity-level click handler only records the click. The submit button uses its own
        // listener from onLoadFinish.
        CrashTrail.getInstance().onClickEventEnter(view, this);
    }
}

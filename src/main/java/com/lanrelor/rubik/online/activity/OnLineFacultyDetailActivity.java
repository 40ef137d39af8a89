/*
 * Shows a faculty's detail screen, titled with the faculty name, with a button that opens
 * DoctorListActivity. The faculty model comes from the "dayItem" Intent extra on first creation,
 * or the saved Bundle is handed to Bundles on recreation. The click handler reads the model again
 * at tap time to fill the "dept_name" extra. onLoadFinish implements the BaseLoadingActivity
 * callback with an empty body.
 */
package com.lanrelor.rubik.online.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;
import com.pelvofen.analytics.Analytics;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class OnLineFacultyDetailActivity extends BaseLoadingActivity<OnlineFacultyListItemModel> {
    Button ask_doctor;
    TextView faculty_info;
    /**
     * Set by init and read both for the header title and inside the ask button's click handler.
     */
    OnlineFacultyListItemModel dayItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ask_online_faculty_detail);
        initView();
		// Views are looked up before state is loaded, but the title line right after this needs
		// dayItem, so init must come before it.
		init(savedInstanceState);
		new HeaderView(this).setTitle(dayItem.name);
        ask_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OnLineFacultyDetailActivity.class);
                Intent intent = new Intent(OnLineFacultyDetailActivity.this, DoctorListActivity.class);
                // Only the faculty name is passed to the doctor list, under the "dept_name" key.
                intent.putExtra("dept_name", dayItem.name);
                startActivity(intent);
            }
        });
		Analytics.onEvent(this, this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        faculty_info = BK.findById(this, R.id.faculty_info);
        ask_doctor = BK.findById(this, R.id.ask_doctor);

    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            dayItem = (OnlineFacultyListItemModel) getIntent().getSerializableExtra("dayItem");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(OnlineFacultyListItemModel item) {
    }
}

/*
 * Shows a registration record with department, fee, start and update times and a status label.
 * onCreate reads class_type and three ids from the intent, or passes a saved Bundle to
 * BI.restoreInstanceState, sets the layout and calls initUI, which looks up the views and starts
 * DoctorReTask with all four values. onLoadFinish writes the DoctorRegisterModel into the views.
 * loadResId and contentResId supply the progress and content view ids to BaseLoadViewActivity, and
 * the activity is on the BusProvider bus from onResume to onPause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DoctorRegisterModel;
import com.lanrelor.rubik.healthrecords.task.DoctorReTask;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class DoctorReActivity extends
        BaseLoadViewActivity<DoctorRegisterModel> {

    String class_type;

    long content_id;
    long news_id;
    long accept_id;

    TextView department;
    TextView fee;
    TextView state;
    TextView stime;
    TextView etime;

    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            BI.restoreInstanceState(this, savedInstanceState);
        } else {
            class_type = getIntent().getStringExtra("class_type");
            content_id = getIntent().getLongExtra("content_id", 0);
            news_id = getIntent().getLongExtra("news_id", 0);
            // Each id extra that the intent lacks defaults to 0.
            accept_id = getIntent().getLongExtra("accept_id", 0);
        }
        this.setContentView(R.layout.layout_doctor_register_detail);
        initUI();
        new HeaderView(this).setTitle(R.string.health_data_doctor_title_type_12);
        ActivityInfo.endTraceActivity(this.getClass().getName());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        department = BK.findById(this, R.id.doctor_re_dep);
        fee = BK.findById(this, R.id.doctor_re_fee);
        state = BK.findById(this, R.id.doctor_re_state);
        stime = BK.findById(this, R.id.doctor_re_stime);
        etime = BK.findById(this, R.id.doctor_re_etime);
        submit = BK.findById(this, R.id.submit);

        // Arguments go in the order class_type, content_id, news_id, accept_id, which has to match
        // DoctorReTask.setParams.
        new DoctorReTask(this, this).setParams(
                class_type, content_id, news_id, accept_id).requestIndex();

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected int loadResId() {
        return R.id.progress;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onLoadFinish(DoctorRegisterModel t) {
        department.setText(t.faculty);
        fee.setText( t.fee);
        stime.setText( t.gh_time);
        etime.setText( t.update_time);
        // status 1 to 4 maps onto register_title_8 to register_title_11, so 2 shows title_9; any
        // other value keeps the previous text.
        switch (Integer.valueOf(t.status)) {
            case 1:
                state.setText(R.string.health_data_register_title_8);
                break;
            case 2:
                state.setText(R.string.health_data_register_title_9);
                break;
            case 3:
                state.setText(R.string.health_data_register_title_10);
                break;
            case 4:
                state.setText(R.string.health_data_register_title_11);
                break;
        }
    }
}

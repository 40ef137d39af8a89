/*
 * Shows a bed record's faculty, bed type, check-in time, day count and status. onCreate reads
 * class_type and content_id from the intent, or passes a saved Bundle to BI.restoreInstanceState,
 * then sets the layout and calls initUI, which looks up the views and starts DoctorBedTask with
 * those two values. onLoadFinish fills the views from the returned DoctorBedModel. loadResId and
 * contentResId supply the progress and content view ids to BaseLoadViewActivity, and the activity
 * stays registered with the BusProvider bus only from onResume to onPause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DoctorBedModel;
import com.lanrelor.rubik.healthrecords.task.DoctorBedTask;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class DoctorBedActivity extends BaseLoadViewActivity<DoctorBedModel> {

    String class_type;

    /**
     * 0 when the intent has no "content_id" extra.
     */
    long content_id;

    TextView name;
    TextView type;
    TextView time;
    TextView days;
    TextView state;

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
        }
        this.setContentView(R.layout.layout_doctor_bed_detail);
        BK.inject(this);
        initUI();
        new HeaderView(this).setTitle(R.string.health_data_bed_title);
        ActivityInfo.endTraceActivity(this.getClass().getName());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        name = BK.findById(this, R.id.doctor_bed_name);
        type = BK.findById(this, R.id.doctor_bed_type);
        time = BK.findById(this, R.id.doctor_bed_time);
        days = BK.findById(this, R.id.doctor_bed_days);
        state = BK.findById(this, R.id.doctor_bed_state);

        submit = BK.findById(this, R.id.submit);
        // The request starts inside initUI, so class_type and content_id must already be set
        // earlier in onCreate; it is sent again on each recreation.
        new DoctorBedTask(this, this).setParams(
                class_type, content_id ).requestIndex();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Paired with the unregister call in onPause, so the activity is on the bus only while
        // resumed.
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
    public void onLoadFinish(DoctorBedModel t) {
        name.setText( t.faculty);
        type.setText( t.bed_type);
        // Appending "" turns pre_day into a String, so 3 shows as "3" and the String overload of
        // setText is used.
        days.setText(t.pre_day + "");
        time.setText( t.checkin_time);
        // status becomes an Integer; 1, 2 and 3 pick the three bed-state strings, and any other
        // value leaves the state view's text unchanged.
        switch (Integer.valueOf(t.status)) {
            case 1:
                state.setText(R.string.health_data_bed_state_1);
                break;
            case 2:
                state.setText(R.string.health_data_bed_state_2);
                break;
            case 3:
                state.setText(R.string.health_data_bed_state_3);
                break;
        }
    }
}

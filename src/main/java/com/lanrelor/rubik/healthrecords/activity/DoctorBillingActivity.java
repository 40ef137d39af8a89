/*
 * Shows a billing record: check name, fee, creation time and payment state. onCreate takes
 * class_type, content_id and class_name from the intent, or passes a saved Bundle to
 * BI.restoreInstanceState, then initUI looks up the views and starts DoctorBillingTask with all
 * three values. onLoadFinish fills the views from the DoctorBillingModel. loadResId and
 * contentResId give the progress and content view ids to BaseLoadViewActivity, and BusProvider
 * registration lasts from onResume to onPause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DoctorBillingModel;
import com.lanrelor.rubik.healthrecords.task.DoctorBillingTask;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class DoctorBillingActivity extends
        BaseLoadViewActivity<DoctorBillingModel> {

    String class_type;

    long content_id;

    String class_name;

    TextView name;
    TextView fee;
    TextView state;
    TextView time;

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
            // Unlike the bed and register screens, this request also carries class_name.
            class_name = getIntent().getStringExtra("class_name");
        }
        this.setContentView(R.layout.layout_doctor_billing_detail);
        BK.inject(this);
        initUI();
        new HeaderView(this).setTitle(R.string.health_data_billing_title);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        name = BK.findById(this, R.id.doctor_bill_name);
        fee = BK.findById(this, R.id.doctor_bill_fee);
        state = BK.findById(this, R.id.doctor_bill_state);
        time = BK.findById(this, R.id.doctor_bill_time);
        submit = BK.findById(this, R.id.submit);

        // Issued on every onCreate, including after a recreation, so a rotated screen loads the
        // record again.
        new DoctorBillingTask(this, this).setParams(
                class_type, content_id, class_name).requestIndex();

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Paired with unregister in onPause, so each resume adds exactly one registration.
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
    public void onLoadFinish(DoctorBillingModel t) {
        name.setText(t.check_name);
        // Appending "" turns fee into a String, so a fee of 12.5 is shown as "12.5".
        fee.setText(t.fee + "");
        time.setText(t.create_time);
        // pay_statue becomes an Integer; codes 0, 1 and 2 choose the strings ending _1, _2 and _3,
        // one above the code, and any other code leaves the text unchanged.
        switch (Integer.valueOf(t.pay_statue)) {
            case 0:
                state.setText(R.string.health_data_billing_state_1);
                break;
            case 1:
                state.setText(R.string.health_data_billing_state_2);
                break;
            case 2:
                state.setText(R.string.health_data_billing_state_3);
                break;
        }
    }
}

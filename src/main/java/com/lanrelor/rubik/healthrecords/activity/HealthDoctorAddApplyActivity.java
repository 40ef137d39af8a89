/*
 * Lets the user send an application to a doctor identified by a barcode. The barcode comes from
 * the launching intent on first creation and from saved state afterwards, and it is sent together
 * with the typed message through DoctorInvatationNewTask. An empty message only shows a tip. On
 * success the activity shows a toast, sets HealthDoctorMainActivity's refresh flag, opens
 * HealthDoctorAddMainActivity and finishes.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.DoctorInvatationNewTask;
import com.pelvofen.utils.ActivityUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

/**
 * 医生申请界面
 */
@SuppressWarnings("ALL")
@Instrumented
public class HealthDoctorAddApplyActivity extends BaseLoadingActivity<ListItemDoctorGroupModel> implements View.OnClickListener {
    EditText content;
    Button submit;
    /**
     * Filled from the "barcode" extra that HealthDoctorAddMainActivity copies from the scanner
     * result; it stays null if that extra is absent.
     */
    @Icicle
    String barcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_doctor_apply);
        init(savedInstanceState);
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.health_data_add_doctor_apply);
        
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        // The intent is read only on first creation; after recreation the value saved by the
        // Icicle pair is used instead.
        if (savedInstanceState == null) {
            barcode = getIntent().getStringExtra("barcode");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        content = BK.findById(this, R.id.content);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    public void submit() {
        // TextUtils.isEmpty rejects only a zero-length message, so a message made only of spaces
        // is still sent.
        if (TextUtils.isEmpty(content.getText().toString())) {
            Toaster.show(this, R.string.health_data_add_doctor_apply_tip_msg);
        } else {
            new DoctorInvatationNewTask(this, this).setParams(barcode, content.getText().toString()).requestIndex();
        }
    }

    @Override
    public void onLoadFinish(ListItemDoctorGroupModel result) {
        Toaster.show(this, R.string.health_data_add_doctor_apply_success);
        // Makes HealthDoctorMainActivity refresh its first tab the next time it resumes.
        HealthDoctorMainActivity.is_load = true;
        ActivityUtils.startActivity(this, HealthDoctorAddMainActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.submit)
            submit();
    }
}

/*
 * Confirms adding one doctor. It shows the doctor's name from the class_name extra. On submit it
 * sends class_type and class_id to DoctorAddOrDelTask with its third argument true. On success it
 * sets MyDoctorActivity's refresh flag and opens MyDoctorActivity, without finishing itself. The
 * three fields come from the intent on first creation and from saved state after recreation.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.task.DoctorAddOrDelTask;
import com.pelvofen.utils.ActivityUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@SuppressWarnings("ALL")
@Instrumented
public class HealthDoctorInvitationNewActivity extends BaseLoadingActivity<String> implements View.OnClickListener {

    TextView name;
    Button submit;
    @Icicle
    String class_type;
    @Icicle
    long class_id;
    @Icicle
    String class_name;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_invitation_doctor);
        BK.inject(this);
        // init must run before initUI, because initUI shows class_name; the button text is set
        // afterwards because initUI assigns submit.
        init(savedInstanceState);
        initUI();
        submit.setText(R.string.health_data_invitationclde_title_5);
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.health_data_invitationclde_add_title);
        
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            class_type = getIntent().getStringExtra("class_type");
            // If the caller omits class_id it defaults to 0, and that 0 is sent to the task as is.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {
        name = BK.findById(this, R.id.doctor_name);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        name.setText(class_name);
    }

    void submit() {
        new DoctorAddOrDelTask(this, this, true).setParams(class_type, class_id).requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(String result) {
        // The flag is set before MyDoctorActivity starts, so that screen sees it on its first
        // resume.
        MyDoctorActivity.is_load = true;
        ActivityUtils.startActivity(this, MyDoctorActivity.class);
    }

    @Override
    public void onClick(View v) {
    	CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.submit) submit();
    }
}

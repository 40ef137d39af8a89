/*
 * Shows the health records hub, where five tappable rows each open a section screen and log an
 * analytics event naming this class and the target. onCreate wires the rows and then sets the
 * header title and home action, and onClick dispatches on the view id. Tracing calls bracket
 * onCreate and onResume.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.pelvofen.analytics.Analytics;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class HealthRecordsMainActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_health_records_main);
        init();
        new HeaderView(this)
                .setTitle(R.string.health_records).setHome();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    private void init() {

        // Only rows 1, 2, 4, 5 and 6 are registered; no row 3 id is used.
        findViewById(R.id.record_item_1_layout).setOnClickListener(this);
        findViewById(R.id.record_item_2_layout).setOnClickListener(this);
        findViewById(R.id.record_item_4_layout).setOnClickListener(this);
        findViewById(R.id.record_item_5_layout).setOnClickListener(this);
        findViewById(R.id.record_item_6_layout).setOnClickListener(this);
    }

    // 教育
    private void education() {

    }

    // 疾病史
    private void diseaseHistory() {
        // The event label is the simple class name plus a fixed suffix, e.g.
        // "HealthRecordsMainActivity - HealthDiseaseMActivity".
        startActivity(new Intent(this, HealthDiseaseMActivity.class));

        Analytics.onEvent(this, getClass().getSimpleName() + " - HealthDiseaseMActivity");

    }

    private void examination() {
        startActivity(new Intent(this, CheckRecordMainActivity.class));
        Analytics.onEvent(this, getClass().getSimpleName() + " - CheckRecordClassListActivity");
    }

    private void takeMedicine() {
        // Analytics labels are string literals, so renaming a target screen class does not change
        // the label it logs.
        startActivity(new Intent(this, DrugRecordClassListActivity.class));
        Analytics.onEvent(this, getClass().getSimpleName() + " - DrugRecordClassListActivity");
    }

    private void uncomfortableFellingRecord() {
        startActivity(new Intent(this, HealthDiscomfortActivity.class));
        Analytics.onEvent(this, getClass().getSimpleName() + " - HealthDiscomfortActivity");
    }

    private void dosingClock() {
        startActivity(new Intent(this, DrugRemindActivity.class));
        Analytics.onEvent(this, getClass().getSimpleName() + " - DrugRemindActivity");
    }

    private void myDoctor() {
        startActivity(new Intent(this, HealthDoctorMainActivity.class));
        Analytics.onEvent(this, getClass().getSimpleName() + " - DoctorActivity");
    }


    @Override
    public void onClick(View v) {
        // The click is reported to crash tracing before dispatch, for every view, including ids
        // that no branch handles.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        // This branch calls education, whose body is empty, so the tap has no further effect.
        if (id == R.id.header_right_small) {
            education();

        } else if (id == R.id.record_item_1_layout) {
            // Rows map to screens as follows: 1 disease history, 2 examination records, 4 medicine
            // records, 5 discomfort records and 6 dosing reminders. Any other id falls through
            // without action.
            diseaseHistory();

        } else if (id == R.id.record_item_2_layout) {
            examination();
        }
        else if (id == R.id.record_item_4_layout) {
            takeMedicine();
        }
        else if (id == R.id.record_item_5_layout) {
            uncomfortableFellingRecord();
        } else if (id == R.id.record_item_6_layout) {
            dosingClock();
        }

    }
}

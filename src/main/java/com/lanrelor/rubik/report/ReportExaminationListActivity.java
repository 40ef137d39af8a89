/*
 * Shows one patient's examination report list. On first creation the two patient identifiers come
 * from the launching Intent, and after recreation they come from saved state through Bundles.
 * initView then fills the header and the card number and hands both identifiers to a
 * ReportExaminationListFragment in the list container. onSaveInstanceState writes the same two
 * fields back, so a recreated activity finds them. setName is a public hook that reveals the tip
 * row with a name, and it needs initView to have run first.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ReportExaminationListActivity extends BaseFragmentActivity {
    String patientCode;
    String patientName;
    private TextView name;
    private TextView medicard;
    private RelativeLayout top_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(
                this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_examination_fragment);
        if (savedInstanceState == null) {

            Intent intent = getIntent();
            if (intent != null) {
                // The "test_no" extra lands in patientName and the "patient_id" extra lands in
                // patientCode.
                patientName = intent.getExtras().getString("test_no");
                patientCode = intent.getExtras().getString("patient_id");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        initView();
        ActivityInfo.endTraceActivity(
                this.getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initView() {
        this.top_tip = BK.findById(this, R.id.top_tip);
        this.name = BK.findById(this, R.id.name);
        this.medicard = BK.findById(this, R.id.medicard);
        // The card field shows patientCode, which is the "patient_id" value.
        this.medicard.setText(this.patientCode);
        new HeaderView(this).setBack().setTitle(R.string.report_jcd_list);
        com.lanrelor.rubik.report.ReportExaminationListFragment fragment = com.lanrelor.rubik.report.ReportExaminationListFragment.newInstance(patientCode, patientName);
        // replace rather than add, so on recreation the fragment the FragmentManager restored into
        // list_container is swapped out instead of being stacked under a new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();

    }

    public void setName(String string) {
        // name and top_tip are set in initView, so calling this before onCreate finishes would hit
        // null views.
        this.top_tip.setVisibility(View.VISIBLE);
        this.name.setText(string);
    }

}

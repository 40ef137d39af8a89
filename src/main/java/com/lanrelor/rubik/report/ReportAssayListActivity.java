/*
 * Hosts the paged list of a patient's assay reports. It takes two strings from the Intent, or from
 * saved state after recreation, shows patientCode in the card field, and puts a
 * ReportAssayListFragment built from both strings into the container. setName shows the top tip
 * row with a name once it is known.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ReportAssayListActivity extends BaseFragmentActivity {
    private RelativeLayout top_tip;
    private FrameLayout list_container;
    private TextView name;
    private TextView medicard;
    /**
     * Both strings are package-visible so the Icicle class can save and restore them.
     */
    String patientName;
    String patientCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_examination_fragment);
        if (savedInstanceState == null) {
            Intent it = getIntent();
            if (it != null) {
                // patientName is taken from the "patient_id" extra and patientCode from the
                // "test_no" extra; these are the values passed on to the fragment.
                patientName = it.getExtras().getString("patient_id");
                patientCode = it.getExtras().getString("test_no");
            }
        }else
            Bundles.restoreInstanceState(this, savedInstanceState);
        initView();
ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle oSaver) {
        super.onSaveInstanceState(oSaver);
        Bundles.saveInstanceState(this, oSaver);
    }
    private void initView() {
        // The header is set up here, and the fragment is added only after both strings have been
        // read, so it is built with their values.
        new HeaderView(this).setBack().setTitle(R.string.report_jyd_list);
        top_tip = BK.findById(this, R.id.top_tip);
        name = BK.findById(this, R.id.name);
        medicard = BK.findById(this, R.id.medicard);
        list_container = BK.findById(this, R.id.list_container);
        list_container.setEnabled(true);
        medicard.setText(patientCode);
        // replace clears whatever is already in list_container before the fragment is added.
        ReportAssayListFragment fr = ReportAssayListFragment.newInstance(patientName, patientCode);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, fr).commit();
    }
    /**
     * Uses top_tip and name, which are set in initView, so it works only after onCreate has run.
     */
    public void setName(String str) {
        top_tip.setVisibility(View.VISIBLE);
        name.setText(str);
    }
}

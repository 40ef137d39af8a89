/*
 * Hosts PossiableDiseaseFragment in the list container, under a header whose back button leads to
 * PossibleSymptomListActivity. The symptom and question-option id strings come from the launching
 * intent on a fresh start, or from saved state after recreation, and are handed on to the
 * fragment. onSaveInstanceState stores them again through Bundles.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class PossibleDiseaseListActivity extends BaseFragmentActivity {

    String symptom_id_list;
    String question_option_id_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls enclose all of onCreate's setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        new HeaderView(this)
                .setTitle(R.string.symptom_possible_disease)
                .setBackClass(PossibleSymptomListActivity.class, true);
        // Must run before the fragment is built, since newInstance reads both fields.
        init(savedInstanceState);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces the container's content on every onCreate, recreation included, so a new
        // fragment takes the place of any restored one.
        ft.replace(R.id.list_container, PossiableDiseaseFragment.newInstance(symptom_id_list, question_option_id_list));
        ft.commit();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            symptom_id_list = getIntent().getStringExtra("symptom_id_list");
            question_option_id_list = getIntent().getStringExtra("question_option_id_list");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}

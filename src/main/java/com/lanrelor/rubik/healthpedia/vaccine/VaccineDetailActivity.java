/*
 * Shows the detail for one vaccine class in a DetailFragment, titled with the class name. On a
 * first start, id and name come from the "class_id" and "class_name" extras. After recreation,
 * Icepick's Bundles restores them instead, and onSaveInstanceState stores them again.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.DetailFragment;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class VaccineDetailActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        init(savedInstanceState);
        // init runs before initUI and the header title, because both read id and name.
        initUI();
        new HeaderView(this).setTitle(name);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private static final String CLASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";
    long id;
    String name;

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A missing "class_id" extra leaves id at 0, and a missing "class_name" leaves name
            // null.
            id = getIntent().getLongExtra(CLASS_ID, 0l);
            name = getIntent().getStringExtra(CLASS_NAME);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, DetailFragment.newInstance(id, 4))
                .commit();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}

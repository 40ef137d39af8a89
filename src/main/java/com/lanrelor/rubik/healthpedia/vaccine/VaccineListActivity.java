/*
 * Lists vaccines for a scope and a date. The four long fields are read from the launching intent,
 * or restored through Icepick after recreation. They are passed to a VaccineFragment placed in
 * list_container. The activity is on the Otto bus only between onResume and onPause. While it is
 * there, a posted VaccineEvent opens VaccineDetailActivity for the chosen class.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.VaccineEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class VaccineListActivity extends BaseFragmentActivity {

    /**
     * Filled by init before the fragment is built. These are the four fields that
     * VaccineListActivity$$Icicle saves and restores.
     */
    long scope, year, month, day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        init(savedInstanceState);
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.vaccine_search_title);
        // Built after init, so it gets either the intent values or the restored ones.
        Fragment mainFragment = VaccineFragment.newInstance(scope, year, month, day);
        // Passing false keeps the first fragment off the back stack, so Back leaves the activity
        // instead of showing an empty container.
        replace(mainFragment, false);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                // Any missing extra, or a null intent, leaves the matching field at 0.
                scope = intent.getLongExtra("scope", 0l);
                year = intent.getLongExtra("year", 0l);
                month = intent.getLongExtra("month", 0l);
                day = intent.getLongExtra("day", 0l);
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private HeaderView headerView;

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Registering here and unregistering in onPause keeps the bus calls paired, so events
        // reach this activity only while it is resumed.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onItemOnClick(VaccineEvent event) {
        Intent intent = new Intent(this, VaccineDetailActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }

}

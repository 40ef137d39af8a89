/*
 * Two-tab doctor screen: a ViewPager backed by HealthDoctorPageAdapter, with a
 * PagerSlidingTabStrip whose tabs expand to fill the width. Every resume force-refreshes the
 * fragment at position 1. The list fragment at position 0 is also refreshed when the static
 * is_load flag is set, which HealthDoctorAddApplyActivity does after a successful application.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.HealthDoctorPageAdapter;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class HealthDoctorMainActivity extends BaseFragmentActivity {
    ViewPager pager;
    PagerSlidingTabStrip tabs;
    private HealthDoctorPageAdapter adapter;
    /**
     * Static, so other activities can set it without a reference to this one; this class only
     * reads it, in onResume.
     */
    public static boolean is_load = false;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_pager_tabs);
        HeaderView header = new HeaderView(this);
        header.setTitle(R.string.health_record_doctor_title);

        init();
        
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        submit = BK.findById(this, R.id.submit);
        adapter = new HealthDoctorPageAdapter(getSupportFragmentManager(), this);
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // The listener goes on the tab strip, because the strip installs itself as the pager's
        // page listener and forwards page events to this one.
        tabs.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass()
                .getName(), this.getClass().getName());
        super.onResume();
        if (adapter != null) {
            // The casts rely on the adapter's order: position 1 must hold a HealthDoctorFragment
            // and position 0 a HealthDoctorListFragment, otherwise a ClassCastException is thrown.
            HealthDoctorFragment fragment = (HealthDoctorFragment) adapter.getItem(1);
            fragment.forceRefresh();
            if (is_load) {
                HealthDoctorListFragment fragment1 = (HealthDoctorListFragment) adapter.getItem(0);
                fragment1.forceFresh();
            }
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    /**
     * Position 0 passes false to setGone and every other position passes true, so submit is shown
     * only while the first tab is selected.
     */
    public void changeBtnVisible(int pos) {
        if (pos == 0)
            ViewUtils.setGone(submit, false);
        else
            ViewUtils.setGone(submit, true);
    }

    public void onLoadFinish(String result) {
    }

    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
        }

    };
}

/*
 * Hosts a tabbed pager of doctor fragments built by MyDoctorPageAdapter, with a tab strip bound to
 * the pager. Every resume refreshes the page-1 fragment, and it also refreshes the page-0 list
 * when the static is_load flag is set. changeBtnVisible toggles the submit button according to the
 * page.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.MyDoctorPageAdapter;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class MyDoctorActivity extends BaseFragmentActivity implements View.OnClickListener {

    private PagerSlidingTabStrip tabs;
    /**
     * Because it is static, any code can set it, and nothing here resets it. Once it is true,
     * every later resume also refreshes page 0.
     */
    public static boolean is_load = false;
    private ViewPager pager;
    private MyDoctorPageAdapter adapter;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        new HeaderView(this).setHome().setTitle(R.string.health_record_doctor_title);
        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);
        submit = BK.findById(this, R.id.submit);
        adapter = new MyDoctorPageAdapter(getSupportFragmentManager(), this);
        // Tabs stretch to share the strip's full width.
        tabs.setShouldExpand(true);
        pager.setAdapter(adapter);
        // setViewPager needs the pager's adapter to be set already, so this order must be kept.
        tabs.setViewPager(pager);
        // Page changes go through the strip's listener, and onPageSelected is empty, so swiping
        // does not call changeBtnVisible.
        tabs.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        if (null != adapter) {
            // The casts assume page 1 holds a HealthDoctorFragment and page 0 a
            // HealthDoctorListFragment; if the adapter orders its pages differently, these casts
            // throw ClassCastException.
            HealthDoctorFragment doctor = (HealthDoctorFragment) adapter.getItem(1);
            doctor.forceRefresh();
            if (is_load) {
                HealthDoctorListFragment d = (HealthDoctorListFragment) adapter.getItem(0);
                d.forceFresh();
            }
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    public void onLoadFinish(String item) {

    }


    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

        }
    };


    public void changeBtnVisible(int pos) {
        if (pos == 0) {
            // Page 0 passes false to setGone and any other page passes true; for example, pos 2
            // takes the else branch.
            ViewUtils.setGone(submit, false);
        } else {
            ViewUtils.setGone(submit, true);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
    }
}

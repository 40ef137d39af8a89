/*
 * Shows the department list screen. onCreate sets the layout and a header with a home button and
 * title, then puts a FacultyListFragment into the list container through replace without adding it
 * to the back stack, reports an analytics event, and closes the timing trace started at the top of
 * onCreate.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.fragment.FacultyListFragment;
import com.pelvofen.analytics.Analytics;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 科室列表
 */
@Instrumented
public class OnlineFacultyListActivity extends BaseFragmentActivity {
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
//时间统计
ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_online_faculty_list);

        headerView = new HeaderView(this).setHome();
        headerView.setTitle(R.string.depart_list_title);

        FacultyListFragment listFragment = FacultyListFragment.newInstance();
        replace(listFragment, false);
        Analytics.onEvent(this, this);
        ActivityInfo.endTraceActivity(getClass().getName());

    }

    /**
     * Swaps whatever fragment is in list_container for f; when backStack is false, Back leaves the
     * activity instead of bringing back an earlier fragment.
     */
    private void replace(Fragment f, boolean backStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (backStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}

/*
 * Hosts a DoctorListFragment for one faculty inside the list_container view. On first creation the
 * faculty id comes from the Intent's "faculty_id" extra, and on recreation the saved Bundle is
 * handed to Bundles. onSaveInstanceState writes the activity's state back through Bundles.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.fragment.DoctorListFragment;
import com.pelvofen.analytics.Analytics;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DoctorListActivity extends BaseFragmentActivity {

    private HeaderView headerView;
    long faculty_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// init only reads state, so it can run before setContentView; faculty_id must be set
		// before the fragment is created a few lines below.
		init(savedInstanceState);
		setContentView(R.layout.layout_list_fragment);
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.doctor_list_title);
        Fragment newFragment = DoctorListFragment.newInstance( faculty_id);
        // Passing false keeps this first fragment off the back stack, so Back leaves the activity
        // instead of first emptying the container.
        replace(newFragment,false);
		Analytics.onEvent(this, this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A missing extra yields -1, which is passed to the fragment unchanged.
            faculty_id = getIntent().getLongExtra("faculty_id", -1);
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

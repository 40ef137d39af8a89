/*
 * Hosts the top-level MedicineTopListFragment under a fixed title in the shared list container
 * layout.
 */
package com.lanrelor.rubik.medicine.activity.bycommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.medicine.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class MedicineTopListActivity extends BaseFragmentActivity {
    /**
     * 自定义标题
     */
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle saved) {

		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(saved);
        setContentView(R.layout.layout_list_fragment);

        headerView = new HeaderView(this);
        headerView.setTitle(R.string.medicine_top_title);

        // Uses the no-argument factory, unlike MedicineTopSecondListActivity, which passes a
        // class_id. The fragment goes in without a back stack entry, so back leaves the activity.
        Fragment fragment = MedicineTopListFragment.newInstance();
        replace(fragment, false);

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}



    /**
     * Replaces whatever sits in list_container. With isBack true the old fragment would come back
     * on a back press, but this activity only calls it with false.
     */
    private void replace(Fragment fragment, boolean isBack) {
        FragmentTransaction command = getSupportFragmentManager().beginTransaction();
        command.replace(R.id.list_container, fragment);
        if (isBack) {
            command.addToBackStack(null);
        }
        command.commit();
    }

}

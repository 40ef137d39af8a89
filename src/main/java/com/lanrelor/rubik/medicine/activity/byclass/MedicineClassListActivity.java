/*
 * Shows a drill-down list of medicine classes in one container, swapping in a nested
 * MedicineClassListFragment for each level and keeping the header title in step. MedicineEvent
 * messages from the bus either push a deeper level or open MedicineDetailActivity, and
 * MedicineDetachEvent restores the previous title. The bus subscription lasts only from onResume
 * to onPause, so events posted while paused are not handled here. The names list and the fragment
 * back stack grow together: each pushed level adds one saved title and one back stack entry.
 */
package com.lanrelor.rubik.medicine.activity.byclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.medicine.R;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.medicine.event.MedicineDetachEvent;
import com.lanrelor.rubik.medicine.event.MedicineEvent;

import java.util.ArrayList;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class MedicineClassListActivity extends BaseFragmentActivity {

    /**
     * 自定义标题
     */
    private HeaderView headerView;
    /**
     * Titles of the levels above the current one, most recent last. Its size equals the number of
     * pushed levels and decides what the header back button does.
     */
    ArrayList<String> names;

    @Override
    protected void onCreate(Bundle saved) {

		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(saved);
        setContentView(R.layout.layout_list_fragment);
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.medicine_class_title);

        Fragment fragment = MedicineClassListFragment.newInstance();
        // The root list is not put on the back stack, so popping can never leave the container
        // empty.
        replace(fragment, false);
        names = new ArrayList<String>();

        findViewById(R.id.header_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	CrashTrail.getInstance().onClickEventEnter(v, MedicineClassListActivity.class);
                // At the root, names is empty and the activity finishes. Deeper down, only the
                // fragment is popped; the list is not shortened here, and the title is restored in
                // detach when a MedicineDetachEvent arrives.
                if (names.size() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());

        super.onResume();
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());

        super.onPause();
        BusProvider.getInstance().unregister(this);


    }

    private void replace(Fragment fragment, boolean isBack) {
        FragmentTransaction command = getSupportFragmentManager().beginTransaction();
        command.replace(R.id.list_container, fragment);
        if (isBack) {
            command.addToBackStack(null);
        }
        command.commit();

    }

    /**
     * With flag 1, a child list for class_id and relation_id replaces the current one on the back
     * stack, and the old title is saved before the header switches to event.name. Any other flag
     * opens the detail screen with "class_id" and "class_name" extras instead.
     */
    @Subscribe
    public void addFragment(MedicineEvent event) {
        if (event != null) {
            if (event.flag == 1) {
                Fragment fragment = MedicineClassListFragment.newInstance(event.class_id, event.relation_id);
                replace(fragment, true);
                names.add(headerView.getTitle());
                headerView.setTitle(event.name);

            } else {
                Intent intent = new Intent(this, MedicineDetailActivity.class);
                intent.putExtra("class_id", event.class_id);
                intent.putExtra("class_name", event.name);
                startActivity(intent);
            }
        }
    }

    @Subscribe
    public void detach(MedicineDetachEvent event) {
        // Example: after two pushes, names holds [root title, level-one title], so the first
        // detach sets the header back to the level-one title and leaves one entry. The size check
        // keeps a stray event from removing from an empty list.
        if (event != null && names.size() >= 1) {
            headerView.setTitle(names.remove(names.size() - 1));
        }
    }
}

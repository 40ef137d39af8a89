/*
 * Top-level screen of the browse-by-department flow. onCreate puts a DepartClassFragment built
 * with 1 and 0L into list_container. While resumed, the activity is registered on the shared bus.
 * Each DepartEvent it receives opens DiseaseDepartSecondListActivity with the event's id and name.
 * Registration is tied to onResume and onPause, so only the activity in the foreground handles
 * these events.
 */
package com.lanrelor.rubik.disease.activity.bydepart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.event.DepartEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DiseaseDepartFristListActivity extends BaseFragmentActivity {

    private HeaderView headerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);

        headerView = new HeaderView(this);
        headerView.setTitle(R.string.disease_depart_title);

        // The second-level screen builds the same fragment with 2 and the chosen id; this screen
        // passes 1 and 0L.
        Fragment newFragment = DepartClassFragment.newInstance(1, 0L);
        replace(newFragment, false);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * isBack is false at its only call, so the fragment is not added to the back stack.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if(isBack){
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Registering here and unregistering in onPause keeps this screen from reacting while the
        // second-level screen, which also subscribes to DepartEvent, is in front.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Called on the bus for each posted DepartEvent while this activity is registered.
     */
    @Subscribe
    public void onItemOnClick(DepartEvent event){
        Intent intent = new Intent(this, DiseaseDepartSecondListActivity.class);
        // These keys match the ones DiseaseDepartSecondListActivity.init reads from its intent.
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}

/*
 * Second level of the browse-by-department flow. It takes the chosen class_id and class_name from
 * the intent sent by the first-level screen, or from saved state after recreation. It titles the
 * header with the name and puts a DepartClassFragment built with 2 and that id into
 * list_container. While resumed, it listens on the bus for DepartEvent. Each event opens
 * DiseaseByDepartActivity with the event's id and name.
 */
package com.lanrelor.rubik.disease.activity.bydepart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.event.DepartEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DiseaseDepartSecondListActivity extends BaseFragmentActivity {

    private HeaderView headerView;

    /**
     * Package-private so the state helper in this package can save and restore them.
     */
    long class_id;
    String class_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        // Must run before the header title and fragment are created, since both read these fields.
        init(savedInstanceState);
        headerView = new HeaderView(this);
        headerView.setTitle(class_name);

        // Passes 2 where the first-level screen passes 1, together with the id chosen there.
        Fragment newFragment = DepartClassFragment.newInstance(2, class_id);
        replace(newFragment, false);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // With no "class_id" extra, the id becomes 0 and the fragment is built for 0.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            // On recreation the saved values win over the intent.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }


    /**
     * No back-stack entry is added, so Back closes the activity.
     */
    private void replace(Fragment f, boolean isBack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if (isBack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Registration lasts only while resumed; otherwise both this screen and the first-level
        // screen, which share the DepartEvent subscription, would each start an activity for one
        // event.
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
    public void onItemOnClick(DepartEvent event){
        // The extras use the same keys that DiseaseByDepartActivity.init reads, so its header
        // title and fragment id come from this event.
        Intent intent = new Intent(this, DiseaseByDepartActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}

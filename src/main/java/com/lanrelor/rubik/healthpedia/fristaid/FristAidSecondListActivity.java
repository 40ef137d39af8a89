/*
 * Second level of the first-aid list: shows a FristAidFragment created with 2 and the chosen class
 * id, under a header titled with the class name. On a fresh start the id and name come from the
 * class_id and class_name extras that FristAidFristListActivity sets; after recreation they come
 * from saved state. init must run before the header and the fragment use these values. A
 * FristAidEvent received while resumed opens FristAidDetailActivity for the tapped item.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@SuppressWarnings("unused")
@Instrumented
public class FristAidSecondListActivity extends BaseFragmentActivity {
    private HeaderView headerView;

    long class_id;
    String class_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        init(savedInstanceState);

        headerView = new HeaderView(this);
        headerView.setTitle(class_name);
        Fragment fragment = FristAidFragment.newInstance(2, class_id);
        replace(fragment, false);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            // A missing extra yields 0 as the class id.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            // Restores class_id and class_name through Bundles, matching the saveInstanceState
            // call in onSaveInstanceState.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Same replace as on the first-level screen; its only caller, onCreate, does not use the back
     * stack.
     */
    private void replace(Fragment f, boolean isBack){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, f);
        if(isBack)ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Registered only while resumed, so taps are handled by the activity in front.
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
    public void onItemOnClick(FristAidEvent event){
        Intent intent = new Intent(this, FristAidDetailActivity.class);
        // These extra names are the ones FristAidDetailActivity reads.
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}

/*
 * Hosts the department list: it builds a search view, places a DepartClassFragment in
 * list_container, and opens DoctorListActivity when the fragment posts a DepartEvent. The search
 * view is handed to the fragment, which attaches its filter once data loads.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.doctor.event.DepartEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

// 科室列表
@Instrumented
public class DepartmentListActivity extends BaseFragmentActivity {

    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        new HeaderView(this).setTitle(R.string.depart_list_title).setHome();
        searchView = new CustomSearchView(this);
        searchView.setEmpty(R.string.depart_search_tip)
                .setHint(R.string.depart_search_tip);
        initUI();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initUI() {
        DepartClassFragment fragment = DepartClassFragment.newInstance(3, AppConfig.HOSPITAL_ID);
        // The search view has to be set before the fragment's data arrives, so it is passed before
        // the transaction is committed.
        fragment.setSearchView(searchView);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Because registration lasts only while the activity is resumed, DepartEvents posted while
        // it is paused are not delivered here.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Forwards the tapped department's id and name as the class_id and class_name extras that
     * DoctorListActivity reads in init.
     */
    @Subscribe
    public void onItemOnClick(DepartEvent event) {
        Intent intent = new Intent(this, DoctorListActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }

}

/*
 * Entry screen of the first-aid section, with a header, a search box and a FristAidFragment
 * created with 1 and 0L in list_container. Submitting a search opens FirstAidSearchActivity with
 * the text as its keyword extra. While resumed, the activity listens on the event bus, and a
 * FristAidEvent from the list opens FristAidSecondListActivity with the event's id and name. No
 * state is saved, so each onCreate builds a new fragment.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
@SuppressWarnings("unused")
public class FristAidFristListActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener{

    private CustomSearchView searchView;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);

        headerView = new HeaderView(this);
        headerView.setTitle(R.string.disease_frist_aid_title);

        searchView = new CustomSearchView(this);
        searchView.setHint(R.string.first_aid_search_tip).setOnSearchListener(this);

        // Compare FristAidSecondListActivity, which passes 2 and the chosen class id instead.
        Fragment fragment = FristAidFragment.newInstance(1,0L);
        replace(fragment,false);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Swaps the fragment in list_container; with isBack true the change is added to the back stack
     * so Back restores the previous list, but the only call here passes false.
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
        // Bus registration is limited to the resumed period, so a FristAidEvent posted while
        // another activity is in front is not handled here.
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
        Intent intent = new Intent(this, FristAidSecondListActivity.class);
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }

    @Override
    public void search(String text) {
        Intent intent = new Intent(this, FirstAidSearchActivity.class);
        intent.putExtra("keyword", text);
        startActivity(intent);
    }

    @Override
    public boolean verify(String text) {
        return true;
    }
}

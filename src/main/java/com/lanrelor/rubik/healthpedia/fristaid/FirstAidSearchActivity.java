/*
 * Hosts a first-aid search screen with a header, a search box prefilled with the keyword, and a
 * FirstAidSearchFragment in list_container that shows the results. On a fresh start the keyword
 * comes from the launching intent's keyword extra; after recreation it comes from saved state. A
 * new search updates the keyword on the activity, on the fragment and on the fragment's
 * FirstAidSearchTask, then forces a refresh. While resumed, the activity is registered on the
 * event bus and answers a FristAidEvent by opening FristAidDetailActivity.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.event.FristAidEvent;
import com.lanrelor.rubik.healthpedia.fristaid.task.FirstAidSearchTask;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
@SuppressWarnings("unused")
public class FirstAidSearchActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {

    /**
     * Package-private so FirstAidSearchActivity$$Icicle can read and write it; it is the only
     * field stored in the saved bundle.
     */
    String keyword;

    private FirstAidSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        if (savedInstanceState == null) {
            keyword = getIntent().getStringExtra("keyword");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        new HeaderView(this).setTitle(R.string.first_aid_search_title);

        new CustomSearchView(this)
                .setText(keyword)
                .setHint(R.string.first_aid_search_tip)
                .setOnSearchListener(this);

        init();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Registering in onResume and unregistering in onPause means item-click events are handled
        // only while this screen is in front.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void init() {
        fragment = FirstAidSearchFragment.newInstance(keyword);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.list_container, fragment)
                .commit();
    }

    @Override
    public void search(String text) {
        // Skips the reload when the text equals the current keyword, so searching the same term
        // twice does not refetch.
        if(this.fragment != null && !this.keyword.equals(text)){
            this.keyword = text;
            this.fragment.setKeyword(text);
            ((FirstAidSearchTask) fragment.getLoader()).setParams(text);
            ((FirstAidSearchFragment) fragment).forceRefresh();
        }
    }

    @Override
    public boolean verify(String text) {
        // Accepts every text, empty text included.
        return true;
    }

    @Subscribe
    public void onItemOnClick(FristAidEvent event){
        Intent intent = new Intent(this, FristAidDetailActivity.class);
        // These extra names match the ones FristAidDetailActivity reads in its init.
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}

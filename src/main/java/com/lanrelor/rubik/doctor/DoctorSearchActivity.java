/*
 * Hosts a DoctorSearchFragment under a search bar. The starting keyword comes from the "keyword"
 * intent extra or from saved state, and it seeds both the fragment and the search field. Each new
 * search pushes the keyword into the fragment and its DoctorSearchListTask, then forces a reload.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.task.DoctorSearchListTask;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 医生查询
 */
@Instrumented
public class DoctorSearchActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {

    private static final String KEYWORD = "keyword";
    String keywrod;
    private DoctorSearchFragment fragment;
    private CustomSearchView searchView;


    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.layout_search_list_fragment);
        // init must precede initUI, because the fragment is built with the keyword that init
        // reads.
        init(bundle);
        initUI();
        new HeaderView(this).setTitle(R.string.doctor_search_title);

        searchView = new CustomSearchView(this);
        // The search view shows the current keyword and reports searches back to this activity
        // through verify and search.
        searchView.setGoneButton(false).setText(keywrod).setEmpty(R.string.tip_no_searh_result).setHint(R.string.doctor_search_tip).setOnSearchListener(this);


        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            keywrod = getIntent().getStringExtra(KEYWORD);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {

        fragment = DoctorSearchFragment.newInstance(keywrod);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.list_container, fragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public boolean verify(String keyword) {
        // Every keyword is accepted, including an empty one.
        return true;
    }

    @Override
    public void search(String keyword) {
        // Repeating the current keyword, e.g. searching "heart" twice, does nothing. A new keyword
        // updates keywrod, the fragment and the loader's params, and the params must change before
        // forceRefresh reloads.
        if (this.fragment != null && !keyword.equals(keywrod)) {
            keywrod = keyword;
            this.fragment.setKeyword(keyword);
            ((DoctorSearchListTask) this.fragment.getLoader()).setParams(keyword);
            this.fragment.forceRefresh();
        }
    }

}

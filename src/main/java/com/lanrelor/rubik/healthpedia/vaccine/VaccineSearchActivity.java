/*
 * Shows vaccine search results for a keyword and lets the user search again in place. The keyword
 * comes from the "keyword" extra or Icepick-restored state, and seeds both the
 * VaccineSearchFragment and the search box. A new search updates the activity's keyword, the
 * fragment's keyword and the loader's parameters, then forces a refresh, so the same fragment
 * reloads without being replaced.
 */
package com.lanrelor.rubik.healthpedia.vaccine;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;
import com.lanrelor.rubik.healthpedia.vaccine.task.VaccineSearchListTask;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class VaccineSearchActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        init(savedInstanceState);
        // init must come first, because initUI and the search box both read keywrod.
        initUI();
        new HeaderView(this).setTitle(R.string.vaccine_search_title);
        searchView = new CustomSearchView(this);
        searchView
                .setText(keywrod)
                .setEmpty(R.string.vaccine_search_tip)
                .setHint(R.string.vaccine_search_tip)
                .setOnSearchListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private static final String KEYWORD = "keyword";
    String keywrod;

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            keywrod = getIntent().getStringExtra(KEYWORD);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {
        // The fragment reference is kept so that search can later change its keyword and loader.
        fragment = VaccineSearchFragment.newInstance(keywrod);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, fragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private VaccineSearchFragment fragment;
    private CustomSearchView searchView;

    @Override
    public void search(String text) {
        // fragment is set in initUI during onCreate, so this check only skips searches that arrive
        // before then.
        if (fragment != null) {
            // Resubmitting the same keyword does nothing, so no reload happens.
            if ((keywrod.equals(text) == false)) {
                keywrod = text;
                fragment.setKeyword(text);
                ((VaccineSearchListTask) fragment.getLoader()).setParams(text);
                fragment.forceRefresh();
            }
        }
    }

    @Override
    public boolean verify(String text) {
        return true;
    }
}

/*
 * Shows disease search results in a DiseaseSearchFragment, driven by a keyword from the Intent or
 * from saved state. A search view, pre-filled with that keyword, sends new submissions to search.
 * search stores the new keyword, passes it to the fragment and to its loader's params, and then
 * forces a refresh.
 */
package com.lanrelor.rubik.disease.activity.search;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.task.DiseaseSearchListTask;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DiseaseSearchActivity extends BaseFragmentActivity implements
		CustomSearchView.OnSearchListener {

	/**
	 * Intent extra key that callers use to pass the starting keyword.
	 */
	private static final String KEYWORD = "keyword";

	String keywrod;

	private DiseaseSearchFragment fragment;
	private CustomSearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_list_fragment);

		// Must run before initUI so the fragment is created with the current keyword.
		init(savedInstanceState);
		initUI();

		new HeaderView(this).setTitle(R.string.disease_search_title);

		searchView = new CustomSearchView(this);
		searchView.setGoneButton(false).setText(keywrod)
				.setHint(R.string.disease_search_tip).setOnSearchListener(this);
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
		fragment = DiseaseSearchFragment.newInstance(keywrod);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.list_container, fragment).commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public boolean verify(String keyword) {
		return true;
	}

	@Override
	public void search(String keyword) {
		// Repeating the current keyword does nothing. For example, with "cold" shown, searching
		// "cold" is skipped and searching "flu" reloads; the loader is cast to
		// DiseaseSearchListTask so its params can be updated before the refresh.
		if (fragment != null && !keyword.equals(keywrod)) {
			this.keywrod = keyword;
			fragment.setKeyword(keyword);
			((DiseaseSearchListTask) fragment.getLoader()).setParams(keyword);
			fragment.forceRefresh();
		}
	}
}

/*
 * Loads every disease off the main thread and shows it in a list with sticky letter headers, where
 * the letter strip jumps to a letter, the search view filters rows and a tap opens the detail
 * screen. onCreate binds the views, wires the listeners and starts the load task. That task's
 * onPostExecute calls onLoadFinish, which builds the adapter, gives its filter to the search view
 * and attaches it to the list. Until then the adapter is null, so letter touches do nothing.
 */
package com.lanrelor.rubik.disease.activity.byletter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.disease.R;
import com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity;
import com.lanrelor.rubik.disease.adapter.DiseaseLetterAdapter;
import com.pelvofen.android.log.AsyncTaskCompat;
import com.pelvofen.widget.LetterListView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import zj.health.patient.BK;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.Disease;

/**
 * 疾病按字母快速检索
 * 
 */
@Instrumented
public class DiseaseLetterActivity extends
		BaseLoadViewActivity<List<Disease>> implements
		LetterListView.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {

	/**
	 * Stays null until onLoadFinish runs, and the letter handler checks for that; rows, and so
	 * item clicks, can only exist once it has been set.
	 */
	private DiseaseLetterAdapter adapter;
	StickyListHeadersListView listview;
	LetterListView letterListView;
	private CustomSearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_sticky_listview);
		BK.inject(this);

		initUI();

		new HeaderView(this).setTitle(R.string.disease_letter_title);
		// The search view has no adapter filter yet; that is only attached when the load finishes.
		initSearch();

		listview.setOnItemClickListener(this);
		letterListView.setOnTouchingLetterChangedListener(this);

		// The task lives in a single field and an AsyncTask can be executed only once, so this is
		// its one start for this activity instance.
		AsyncTaskCompat.execute(load, new Void[0]);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initSearch() {
		searchView = new CustomSearchView(this)
				.setHint(R.string.disease_search_tip).setGoneButton(true);
	}

	private void initUI() {
		listview = BK.findById(this,
				R.id.list_view);
		letterListView = BK.findById(this,
				R.id.letterlistview);
	}

	/**
	 * Id of the loading indicator, which the base class uses alongside contentResId when show and
	 * dismiss are called.
	 */
	@Override
	protected int loadResId() {
		return R.id.pb_loading;
	}

	@Override
	protected int contentResId() {
		return R.id.list_view;
	}

	@Override
	public void onLoadFinish(List<Disease> data) {
		// Called on the main thread from onPostExecute; each call builds a new adapter and hands
		// its filter to the search view, so typing narrows the list that is shown.
		adapter = new DiseaseLetterAdapter(this, data);
		searchView.setFilter(adapter.getFilter());
		listview.setAdapter(adapter);
	}

	@Override
	public void onTouchingLetterChanged(final String s, int y) {
		if (adapter != null) {
			// The touched letter's section (the sections are the lower-case first letters present)
			// maps to its first list position; a letter with no diseases leaves the list as it is.
			int section = Arrays.asList(adapter.getSections()).indexOf(s.toLowerCase(Locale.US).charAt(0));
			// For example, with sections a, c and d, touching "C" finds index 1 and jumps to the
			// first c row, while touching "B" finds -1 and nothing moves.
			if (section >= 0) {
				int position = adapter.getPositionForSection(section);
				listview.setSelection(position);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long i) {
		// Records the click on the crash trail before the click is handled.
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		Intent intent = new Intent(this, DiseaseDetailActivity.class);
		// Only the id and name are sent; FROM is not set, so the detail screen's from is null and
		// its adapter gets false for the symptom flag.
		intent.putExtra(DiseaseDetailActivity.CLASS_ID,
				((Disease) adapter.getItem(position)).diseaseId);
		intent.putExtra(DiseaseDetailActivity.CLASS_NAME,
				((Disease) adapter.getItem(position)).diseaseName);
		startActivity(intent);
	}

	private AsyncTask<Void, Void, List<Disease>> load = new AsyncTask<Void, Void, List<Disease>>() {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			show();
			if (AppConfig.DEBUG)
				Log.d("DiseaseTask",
						"task start time: " + System.currentTimeMillis());
		}

		@Override
		protected List<Disease> doInBackground(Void... values) {
			// Runs on a background thread, so the query does not block the UI.
			return Disease.queryAll(getApplicationContext());
		}

		@Override
		protected void onPostExecute(List<Disease> list) {
			super.onPostExecute(list);
			// The adapter is attached before dismiss, so the list already has its rows when the
			// loading state ends.
			onLoadFinish(list);
			Message msg = Message.obtain();
			msg.what = 200;
			dismiss(msg);
		}
	};
}

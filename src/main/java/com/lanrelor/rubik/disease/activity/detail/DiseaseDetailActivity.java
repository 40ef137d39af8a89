/*
 * Hosts the disease detail screen. It reads the disease id, name and origin from the starting
 * Intent, or from saved state after recreation. It then titles the header with the name and puts a
 * DetailFragment for that id into the list container.
 */
package com.lanrelor.rubik.disease.activity.detail;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.disease.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DiseaseDetailActivity extends BaseFragmentActivity {
	long id;
	String name;
	String from;

	/**
	 * Intent extra keys that callers use; FROM_SYMPTOM matches the string DetailFragment compares
	 * from against to turn on its symptom mode.
	 */
	public static final String CLASS_ID = "class_id";
	public static final String CLASS_NAME = "class_name";
	public static final String FROM = "from";
	public static final String FROM_SYMPTOM = "from symptom";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_fragment);

		// Must run before initUI and the title, since both read id, name and from.
		initState(savedInstanceState);
		initUI();

		new HeaderView(this).setTitle(name);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			// A missing id extra gives 0, and missing name or from extras give null.
			id = getIntent().getLongExtra(CLASS_ID, 0);
			name = getIntent().getStringExtra(CLASS_NAME);
			from = getIntent().getStringExtra(FROM);
		} else
			Bundles.restoreInstanceState(this, savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	private void initUI() {
		// Runs on every onCreate, including after recreation, so a new DetailFragment replaces any
		// restored one; the type passed is always 2.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.list_container, DetailFragment.newInstance(id, 2, from))
				.commit();
	}
}

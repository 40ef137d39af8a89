/*
 * Hosts PossibleSymptomFragment for one symptom class: the class id and title come from the intent
 * on first start and from saved state after recreation, then set the header title and the
 * fragment's argument.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class PossibleSymptomListActivity extends BaseFragmentActivity{

	long class_id;

	String  class_name;
	
    private HeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_fragment);
		// init must run first, because the header title and the fragment both read the fields it
		// sets.
		init(savedInstanceState);
		headerView = new HeaderView(PossibleSymptomListActivity.this);
		headerView.setTitle(class_name);
		Fragment f = PossibleSymptomFragment
				.newInstance(class_id);
		// Passing false keeps the fragment off the back stack, so Back leaves the activity rather
		// than emptying the container.
		replace(f, false);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void init(Bundle savedInstanceState) {
		if(savedInstanceState == null) {
			// A missing extra gives class id 0.
			class_id = getIntent().getLongExtra("class_id", 0);
			class_name = getIntent().getStringExtra("class_name");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}
	
	private void replace(Fragment f, boolean isBack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.list_container, f);
		if (isBack) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}
}

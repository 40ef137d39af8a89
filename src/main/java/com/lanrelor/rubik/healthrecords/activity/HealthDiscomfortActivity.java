/*
 * Shows HealthDiscomfortFragment under a fixed title, with a button that opens
 * HealthDiscomfortAddActivity. When that screen returns result code 1000, the fragment is told to
 * refresh. The activity is registered on the shared event bus only between onResume and onPause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class HealthDiscomfortActivity extends BaseFragmentActivity {

	HealthDiscomfortFragment f;
	Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_fragment_btn);

		init(savedInstanceState);
		initUI();
		new HeaderView(this).setTitle(R.string.health_data_discomfort_title);

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}
	
	/**
	 * Saved state is restored before the button is wired. The listener is attached again on every
	 * creation, because views are rebuilt each time.
	 */
	private void init(Bundle savedInstanceState) {
		
		if (savedInstanceState != null) {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		submit = BK.findById(this, R.id.submit);
		submit.setText(R.string.add);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, HealthDiscomfortActivity.class);
				onSubmit();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	private void initUI() {
		// f keeps the fragment placed here so onActivityResult can refresh the one currently in
		// the container.
		f = HealthDiscomfortFragment.newInstance();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.list_container, f)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only 1000 triggers a refresh; every other result code, and any data, is ignored.
		if (resultCode == 1000) {
			f.forceRefresh();
		}
	}

	/**
	 * Starts the add screen with an empty symptom list, "1" for the time and detail extras,
	 * class_id -1 and request code 1000. If that screen returns 1000, the list refreshes.
	 */
	void onSubmit() {
		Intent intent = new Intent(this, HealthDiscomfortAddActivity.class);
		ArrayList<DiscomfortDetailModel.Sympton> list = new ArrayList<DiscomfortDetailModel.Sympton>();
		intent.putParcelableArrayListExtra("class_sysList", list);
		intent.putExtra("class_time", "1");
		intent.putExtra("class_detail", "1");
		intent.putExtra("class_id", -1L);
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		BusProvider.getInstance().register(this);
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
}

/*
 * Hosts HealthBodyFragment in the list container under a fixed title and passes child results back
 * to its caller. A child result with code 1002, or any result that carries data, is returned as
 * code 1001 with the same intent, and this screen closes. While resumed, the activity is
 * registered on the shared event bus; it unregisters on pause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.HealthBodyFragment;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class HealthBodyListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_list_fragment);
		initUI();
		new HeaderView(this).setTitle(R.string.health_data_discomfort_title);

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// HealthBodySysListActivity returns 1002 with an intent, so it lands here and goes out as
		// 1001. A cancelled child with no data keeps this screen open. The || also forwards any
		// other result that has data.
		if (resultCode == 1002 || data != null) {
			setResult(1001, data);
			finish();
		}
	}

	private void initUI() {
		// commitAllowingStateLoss lets the transaction commit without throwing even if the
		// activity state has already been saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.list_container, HealthBodyFragment.newInstance())
				.commitAllowingStateLoss();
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

/*
 * Lets the user check entries from a list for one class and returns the checked ones. init takes
 * class_id and class_name from the launching intent, or restores them after recreation. initUI
 * builds the list fragment for that class_id. The submit button calls onSubmit, which collects the
 * checked entries and finishes with result 1002 carrying id, part and the sys list. The activity
 * is registered on the shared event bus only between onResume and onPause.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.HealthBodySysListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class HealthBodySysListActivity extends BaseFragmentActivity {

	private static final String TAG = "HealthBodySysListActivity";
	/**
	 * Set from the "class_id" extra, with 0 when the extra is absent, and saved across recreation
	 * with class_name.
	 */
	long class_id;
	String class_name;
	HealthBodySysListFragment f;
	Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_list_fragment_btn);

		init(savedInstanceState);
		initUI();
		submit = BK.findById(this, R.id.submit);
		submit.setText(R.string.health_data_disease_add_title_6);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view,
						HealthBodySysListActivity.class);
				onSubmit();
			}
		});
		new HeaderView(this).setTitle(R.string.health_data_discomfort_detail_title_5);

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void init(Bundle savedInstanceState) {
		// On first creation the values come from the intent. After recreation the saved values are
		// restored, so the fragment is rebuilt for the same class_id.
		if (savedInstanceState == null) {
			class_id = getIntent().getLongExtra("class_id", 0L);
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

	private void initUI() {
		// f keeps the fragment for onSubmit. initUI runs on every onCreate, so the new fragment
		// replaces any restored one and f always matches what is shown.
		f = HealthBodySysListFragment.newInstance(class_id);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.list_container, f)
				.commit();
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

	private void onSubmit() {
		ArrayList<ListItemIdValueModel> sysList = new ArrayList<ListItemIdValueModel>();
		// Checked entries are kept in list order and logged as id--name.
		ArrayList<ListItemIdValueModel> list = f.getListData();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isChecked) {
				sysList.add(list.get(i));
				Log.v(TAG, list.get(i).id + "--" + list.get(i).name);
			}
		}

		// With nothing checked, a toast is shown and the screen stays open with no result set.
		if (sysList.size() < 1) {
			Toaster.show(this, R.string.health_data_discomfort_detail_title_7);
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("id", class_id);
		intent.putExtra("part", class_name);
		intent.putParcelableArrayListExtra("sys", sysList);
		// HealthBodyListActivity.onActivityResult checks for 1002 before forwarding the intent as
		// 1001.
		setResult(1002, intent);
		finish();
	}

}

/*
 * Asks ListClinicFeePaidTask for the bills of the patient id stored under "Treated"/"patient_id",
 * limited by the intent's start and end dates. The task calls back onLoadFinish, which fills the
 * list through ListItemClinicFeePaidAdapter. dismiss then swaps the loading view for the content
 * view.
 */
package com.lanrelor.rubik.fee;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.fee.adapter.ListItemClinicFeePaidAdapter;
import com.lanrelor.rubik.fee.model.ListItemClinicFeePaidModel;
import com.lanrelor.rubik.fee.task.ListClinicFeePaidTask;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * Lists the current patient's paid clinic bills between the "start_date" and "end_date" extras
 * (yyyy-MM-dd), as opened from FeeSearchMainFragment.
 */
@Instrumented
public class ClinicFeePaidListActivity extends BaseLoadViewActivity<ArrayList<ListItemClinicFeePaidModel>> {

	private ListView lvPaid;
	TextView tvEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The trace calls wrap all of onCreate's setup, so the monitoring agent times it from
		// start to end.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fee_main);
		initView();
		// initView runs first because onLoadFinish needs lvPaid to be set.
		loadData();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		new HeaderView(this).setTitle(R.string.fee_main_pager_2);
		lvPaid = BK.findById(this, R.id.list_view);
		tvEmpty = BK.findById(this, R.id.emptyview);
		// With the empty view set, an empty result shows tvEmpty in place of the list.
		lvPaid.setEmptyView(tvEmpty);
	}

	private void loadData() {
		new ListClinicFeePaidTask(this, this)
				.addParam("patient_id", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
				.addParam("start_date", getIntent().getStringExtra("start_date"))
				.addParam("end_date", getIntent().getStringExtra("end_date"))
				.requestIndex();
	}

	@Override
	protected int loadResId() {
		return R.id.loading;
	}

	@Override
	protected int contentResId() {
		return R.id.content;
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemClinicFeePaidModel> datas) {
		// Each result gets a new adapter, which replaces whatever list was shown before.
		lvPaid.setAdapter(new ListItemClinicFeePaidAdapter(this, datas));
	}

	@Override
	public void dismiss(Message msg) {
		// Ends the loading state: the loading view is set gone and the content view is not.
		ViewUtils.setGone(loadView, true);
		ViewUtils.setGone(contentView, false);
	}
}

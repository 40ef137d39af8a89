/*
 * Shows one full check report. onCreate takes class_id and class_name from the intent, or passes a
 * saved Bundle to BI.restoreInstanceState, builds the screen and starts CheckReportSaveDetailTask
 * with class_id. When the task calls onLoadFinish, the report header fills the edit texts and each
 * detail row becomes a FullcheckGetItemInfo in mItems, which TestReportAdapter shows in the list.
 * The header's settings button, given a send icon, starts ReportShopAddTask with class_name and
 * the report_no taken from the loaded report.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.TestReportAdapter;
import com.lanrelor.rubik.healthrecords.db.FullCheckInfo;
import com.lanrelor.rubik.healthrecords.model.AssayReportDetail;
import com.lanrelor.rubik.healthrecords.model.FullcheckGetItemInfo;
import com.lanrelor.rubik.healthrecords.model.ReportSaveDetailModel;
import com.lanrelor.rubik.healthrecords.task.CheckReportSaveDetailTask;
import com.lanrelor.rubik.healthrecords.task.ReportShopAddTask;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class CheckReportFullDetailActivity extends
		BaseLoadingActivity<ReportSaveDetailModel> implements View.OnClickListener {

	/**
	 * Sent to CheckReportSaveDetailTask as the only request parameter; 0 when the intent has no
	 * "class_id" extra.
	 */
	long class_id;

	String class_name;

	List<FullCheckInfo> fullCheckInfo = new ArrayList<FullCheckInfo>();

	LinearListView listView;
	TextView title;
	Button back, settings;
	EditText patWardName, pat_ward_name, collectTime, receiveTime, reportTime;
	Button seekBtn;
	Button sendBtn;
	Button saveBtn;
	/**
	 * Not read from the intent; it is set in initBaseData from the loaded report, so it is null
	 * before the first load unless a saved Bundle supplied it.
	 */
	String report_no;

	/**
	 * Row list behind TestReportAdapter, filled by initData; it is created in onCreate so it
	 * exists before any load result arrives.
	 */
	private ArrayList<FullcheckGetItemInfo> mItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		mItems = new ArrayList<FullcheckGetItemInfo>();
		// A non-null Bundle means the activity is being recreated, so the intent extras are not
		// read and the Bundle goes to BI.restoreInstanceState instead.
		if (savedInstanceState != null) {
			BI.restoreInstanceState(this, savedInstanceState);
		} else {
			class_id = getIntent().getLongExtra("class_id", 0);
			class_name = getIntent().getStringExtra("class_name");
			
		}
		// The layout must be set before initUI looks views up and before the task can deliver a
		// result into those views.
		this.setContentView(R.layout.fullcheck_get_detail);
		initUI();
		new CheckReportSaveDetailTask(this, this).setParams(class_id)
				.requestIndex();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BI.saveInstanceState(this, outState);
	}

	private void initUI() {
		listView = BK.findById(this, R.id.list_view);
		// The view with id report_no is kept in patWardName and later shows the sample type, while
		// pat_ward_name shows class_name.
		patWardName = BK.findById(this, R.id.report_no);
		pat_ward_name = BK.findById(this, R.id.pat_ward_name);

		reportTime = BK.findById(this, R.id.report_time);
		receiveTime = BK.findById(this, R.id.receive_time);
		collectTime = BK.findById(this, R.id.collect_time);
		title = BK.findById(this, R.id.title);
		back = BK.findById(this, R.id.back);
		back.setOnClickListener(this);
		settings = BK.findById(this, R.id.settings);
		settings.setOnClickListener(this);
		saveBtn = BK.findById(this, R.id.nomorl);
		seekBtn = BK.findById(this, R.id.report_jy_seek);
		sendBtn = BK.findById(this, R.id.report_jy_send);
		initHeader();
		// The layout's save, send and seek buttons are hidden, leaving the header's settings
		// button as the only way to send.
		ViewUtils.setGone(saveBtn, true);
		ViewUtils.setGone(sendBtn, true);
		ViewUtils.setGone(seekBtn, true);
		pat_ward_name.setText(class_name);
	}

	private void initHeader() {
		ViewUtils.setInvisible(settings, false);
		title.setText(R.string.ask_online_temp12);
		back.setBackgroundResource(R.drawable.btn_back);
		settings.setBackgroundResource(R.drawable.btn_send);
	}

	private void onBack() {
		finish();
	}

	private void onSendReport() {
		
		// The first parameter is the constant "0"; report_no comes from the last onLoadFinish, so
		// pressing send before the load completes passes a null report_no.
		new ReportShopAddTask(this,this).setParams("0", class_name, report_no).requestIndex();
	}

	@Override
	public void onLoadFinish(ReportSaveDetailModel t) {
		// A null result changes nothing; a result whose modelList is null or empty still fills the
		// header fields but sets no adapter on the list.
		if (t != null) {
			ReportSaveDetailModel.AssayReport assayReport = t.assayReport;
			initBaseData(assayReport);
			ArrayList<AssayReportDetail> list = t.modelList;
			if(list!=null){
			if(list.size()>=1){
			initData(list);
			initView();
			}}
		}
	}

	private void initBaseData(ReportSaveDetailModel.AssayReport assayReport) {
		// Kept for onSendReport, which sends it with class_name.
		report_no = assayReport.report_no;
		patWardName.setText(assayReport.sample_type);
		receiveTime.setText(assayReport.send_time);
		collectTime.setText(assayReport.entry_time);
	}

	/**
	 * Copies six fields of each AssayReportDetail into a new FullcheckGetItemInfo and appends it,
	 * so a list of three details adds three rows to mItems.
	 */
	private void initData(ArrayList<AssayReportDetail> list) {
		for (AssayReportDetail item : list) {
			FullcheckGetItemInfo temp = new FullcheckGetItemInfo();
			temp.setResultData(item.result_data);
			temp.setRefRangeLow(item.ref_range_low);
			temp.setRefRangeHigh(item.ref_range_high);
			temp.setResultState(item.result_state);
			temp.setResultUnit(item.result_unit);
			temp.setItemName(item.item_name);
			mItems.add(temp);
		}
	}

	/**
	 * A new adapter is built over the shared mItems list on each call.
	 */
	private void initView() {
		TestReportAdapter adapter = new TestReportAdapter(
				CheckReportFullDetailActivity.this, mItems);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id: back finishes the activity, settings sends the report, and any
		// other id does nothing.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		if (v.getId() == R.id.back) {
			onBack();
		} else if (v.getId() == R.id.settings) {
			onSendReport();
		}
	}

}

/*
 * Shows the parsed detail of one assay report, with a spinner up until a response arrives.
 * onCreate wires the buttons and text fields and shows the progress dialog. Responses come in
 * through onRequestFinished: task code 1001 closes the screen, and any other code goes to
 * detailFinish. detailFinish parses the JSON into sampleType, testName, SAMPLEID and mItems, then
 * posts a UI step that dismisses the dialog. When mItems has entries, that step also calls
 * initView, which renders those fields and binds mItems to the list.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.TestReportAdapter;
import com.lanrelor.rubik.healthrecords.db.AccessInfoHelper;
import com.lanrelor.rubik.healthrecords.db.FullCheckInfo;
import com.lanrelor.rubik.healthrecords.db.ReportInfo;
import com.lanrelor.rubik.healthrecords.db.ReportInfoHelper;
import com.lanrelor.rubik.healthrecords.model.FullcheckGetItemInfo;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class FullcheckGetDetailActivity extends BaseActivity {

	AccessInfoHelper infoHelper;
	private LinearListView listView;
	View mFooter;
	EditText patWardName;
	EditText pat_ward_name;
	Button back;
	ProgressDialog mProgressDialog;
	String barcode = "";
	ProgressBar progressBar;
	Button nomorl;
	ReportInfoHelper reportInfoHelper;
	ReportInfo reportInfo;
	FullCheckInfo fullCheckInfo;
	Button b1;
	Button b2;
	private SharedPreferences sharedPreferences;
	private ArrayList<FullcheckGetItemInfo> mItems = new ArrayList<FullcheckGetItemInfo>();
	String sampleType = "";
	String testName = "";
	int SAMPLEID = -1;

	int count = 0;
	int j = 0;

	/**
	 * Back while the dialog is showing only dismisses it and keeps the screen. Back with no dialog
	 * goes to the superclass. Every other key returns false without reaching the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return false;
	}

	public void onSetTitle(TextView title) {
		title.setText(getResources().getText(R.string.ask_online_temp12)
				.toString());
	}

	public void onSettingsClick(View button) {
		button.setBackgroundResource(R.drawable.about_us);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullcheck_get_detail);

		sharedPreferences = getSharedPreferences("is_activi", Context.MODE_PRIVATE);

		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(true);
		mProgressDialog
				.setMessage(getResources().getText(R.string.ui_temp8)
						.toString());

		back = (Button) findViewById(R.id.back);
		back.setBackgroundResource(R.drawable.btn_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, FullcheckGetDetailActivity.class);
				finish();
			}
		});

		b1 = (Button) findViewById(R.id.report_jy_send);
		b2 = (Button) findViewById(R.id.report_jy_seek);

		// Both buttons start hidden, and nothing in this class makes them visible again.
		ViewUtils.setGone(b1, true);
		ViewUtils.setGone(b2, true);

		nomorl = (Button) findViewById(R.id.nomorl);
		nomorl.setBackgroundResource(R.drawable.btn_expert);

		nomorl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, FullcheckGetDetailActivity.class);
				askAgain();
			}
		});

		patWardName = (EditText) findViewById(R.id.report_no);
		pat_ward_name = (EditText) findViewById(R.id.pat_ward_name);
		listView = (LinearListView) findViewById(R.id.list_view);
		// getStringExtra gives null when the caller sent no "barcode" extra, which replaces the
		// empty-string default.
		barcode = getIntent().getStringExtra("barcode");
		final JSONObject o = new JSONObject();
		try {
			o.put("name", getIntent().getStringExtra("name"));
			o.put("barcode", getIntent().getStringExtra("barcode"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		count++;
		// The dialog stays up until detailFinish posts a dismiss or the user presses back.
		mProgressDialog.show();

		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	public void askAgain() {
	}

	/**
	 * Only code 1001 closes the screen; every other code is treated as a report-detail response.
	 */
	public void onRequestFinished(JSONObject response, int taskCode) {
		if (taskCode == 1001) {
			finish();
		} else {
			detailFinish(response);
		}
	}

	/**
	 * Needs result.return_params.assayreport. If either object is missing, JSONException is caught
	 * below before the UI step is posted, and the progress dialog is dismissed there.
	 */
	private void detailFinish(JSONObject result) {
		try {
			JSONObject return_params = result.getJSONObject("return_params");
			JSONObject assayreport = return_params.getJSONObject("assayreport");
			// A missing field becomes a single space rather than an empty string. A missing
			// assay_id gives 0 through optInt.
			this.sampleType = assayreport.optString("sample_type", " ");
			this.testName = assayreport.optString("test_name", " ");
			this.SAMPLEID = assayreport.optInt("assay_id");
			JSONArray assayreportdetail = return_params
					.optJSONArray("assayreportdetail");
			// A missing or empty array leaves mItems as it was. mItems is appended to, never
			// cleared, so a second response adds rows after those of the first.
			if (assayreportdetail != null && assayreportdetail.length() > 0) {
				for (int i = 0; i < assayreportdetail.length(); i++) {
					JSONObject jsonObject = assayreportdetail.optJSONObject(i);
					FullcheckGetItemInfo fullcheckGetItemInfo = new FullcheckGetItemInfo(
							jsonObject);
					mItems.add(fullcheckGetItemInfo);
				}
			}
			// The UI work goes through runOnUiThread because this method may be reached off the
			// main thread. Both branches dismiss the dialog; only a non-empty list builds the
			// view.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mItems.size() == 0) {
						mProgressDialog.dismiss();
					} else {
						mProgressDialog.dismiss();
						initView();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					mProgressDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Reads the fields detailFinish filled, so it must run after parsing. It makes nomorl visible
	 * with new text and binds a fresh adapter over the whole mItems list.
	 */
	private void initView() {
		nomorl.setVisibility(View.VISIBLE);
		nomorl.setText(getResources().getText(R.string.phone_report_temp2)
				.toString());
		patWardName.setText(sampleType);
		pat_ward_name.setText(testName);

		TestReportAdapter adapter = new TestReportAdapter(this, mItems);
		listView.setAdapter(adapter);
	}

	/**
	 * Every request code falls to the default branch, so errors show nothing on this screen.
	 */
	public void showErrorMessage(int requestCode, Message msg) {
		switch (requestCode) {
		default:
			return;
		}
	}

}

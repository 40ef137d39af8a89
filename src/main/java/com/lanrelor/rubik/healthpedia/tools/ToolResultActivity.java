/*
 * Displays one result text under a fixed header title; the self-test screens supply that text as
 * the "result" string extra.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ToolResultActivity extends BaseActivity{

	TextView resultTV;
	/**
	 * Text to show. It is read once in init and applied to the view by initUI.
	 */
	String result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tool_result);
		BK.inject(this);
		resultTV = BK.findById(this, R.id.tool_result_tv);
		// init must run before initUI so the text is already taken from the Intent, or restored
		// through Bundles on recreation, when it is shown.
		init(savedInstanceState);
		initUI();
        new HeaderView(this).setTitle(R.string.tool_result);
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	private void init(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			result = getIntent().getStringExtra("result");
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
		resultTV.setText(result);
	}
}

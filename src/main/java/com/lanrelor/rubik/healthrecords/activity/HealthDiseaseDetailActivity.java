/*
 * Shows one disease record read-only, with its fields taken from the launching intent or, after
 * recreation, from the saved Bundle. initUI fills the labels and the header title from class_type.
 * The header's right button opens HealthDiseaseAddActivity in edit mode with the current values.
 * When that screen returns 1002 with data, the new values replace the shown ones, and this
 * activity sets result 1001 for its own caller.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.ReportShopListAdapter;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 病症数据的查看
 *
 */
@Instrumented
public class HealthDiseaseDetailActivity extends BaseFragmentActivity{
	ReportShopListAdapter shopAdapter;
	ArrayList<Long> reportList;
	long class_id;
	String class_time;
	String class_name;
	String class_detail;
	String class_type;
	/**
	 * Kept as a field so initUI can set the title inside the switch on class_type.
	 */
	HeaderView header;
	private TextView diseaseTitle;
	private TextView time;
	private TextView name;
	private TextView detail;

	@Override
	protected void onCreate(Bundle bundle) {
		//Bonree start
		ActivityInfo.startTraceActivity(this.getClass().getName());
		//Bonree end
		super.onCreate(bundle);
		setContentView(R.layout.layout_disease_detail);
		// init must run before initUI, which reads the fields that init sets.
		init(bundle);
		initUI();
		//Bonree start
		ActivityInfo.endTraceActivity(this.getClass().getName());
		//Bonree end
	}

	private void init(Bundle savedInstanceState){
		if(savedInstanceState==null){
			class_id = getIntent().getLongExtra("class_id", 0);
			class_time = getIntent().getStringExtra("class_time");
			class_name = getIntent().getStringExtra("class_name");
			class_detail = getIntent().getStringExtra("class_detail");
			class_type= getIntent().getStringExtra("class_type");
		}else{
			com.github.frankiesardo.icepick.bundle.Bundles.restoreInstanceState(
					this, savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		com.github.frankiesardo.icepick.bundle.Bundles.saveInstanceState(this, outState);
	}

	private void initUI(){
		header = new HeaderView(this).setRightBackgroud(R.drawable.btn_header_modify);
		diseaseTitle=BK.findById(this, R.id.disease_title);
		time=BK.findById(this, R.id.time);
		name=BK.findById(this, R.id.name);
		detail=BK.findById(this, R.id.detail);
		findViewById(R.id.header_right_small).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, HealthDiseaseDetailActivity.class);
				onModify();
			}
		});
		// Parses class_type with Integer.valueOf. Only 1, 2 and 3 set a title and a label; other
		// numbers leave the layout's own texts.
		switch(Integer.valueOf(class_type)){
		case 1:
			diseaseTitle.setText(getString(R.string.health_data_disease_add_title_1));
			header.setTitle(R.string.health_data_disease_type_1);
			break;
		case 2:
			diseaseTitle.setText(getString(R.string.health_data_disease_add_title_2));
			header.setTitle(R.string.health_data_disease_type_2);
			break;
		case 3:
			diseaseTitle.setText(getString(R.string.health_data_disease_add_title_3));
			header.setTitle(R.string.health_data_disease_type_3);
			break;
		}
		time.setText(class_time);
		name.setText(class_name);
		judgeDetail(class_detail);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than 1002, or one without data, is ignored. class_id and class_type
		// stay as they were, since the edit screen does not return them.
		if(resultCode==1002&&data!=null){
			class_time = data.getStringExtra("class_time");
			class_name = data.getStringExtra("class_name");
			class_detail = data.getStringExtra("class_detail");
			time.setText(class_time);
			name.setText(class_name);
			judgeDetail(class_detail);
			// Result 1001 tells this activity's caller that the record changed.
			setResult(1001);
		}
	}
	private void judgeDetail(String str){
		// An empty or null detail shows a fixed placeholder string instead of a blank line.
		if(TextUtils.isEmpty(str)){
			detail.setText(R.string.health_data_disease_add_title_8);
		}
		else{
			detail.setText(str);
		}

	}

	@Override
	protected void onResume() {
		//Bonree start
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		//注册otto
		BusProvider.getInstance().register(this);
		ActivityInfo.endResumeTrace(getClass().getName());
		//Bonree end
	}
	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
		// Unregistering here pairs with the register in onResume, so bus events arrive only while
		// the screen is in the foreground.
		BusProvider.getInstance().unregister(this);
	}
	private void onModify(){
		Intent intent=new Intent(HealthDiseaseDetailActivity.this,HealthDiseaseAddActivity.class);
		intent.putExtra("class_id", class_id);
		// Name and time are read from the labels, which hold the latest values. Detail uses
		// class_detail instead, because its label may be showing the placeholder text.
		intent.putExtra("class_name", name.getText().toString());
		intent.putExtra("class_time", time.getText().toString());
		intent.putExtra("class_detail", class_detail);
		intent.putExtra("class_type", class_type);
		// Request code 1001 is sent, but onActivityResult checks only the result code, not the
		// request code.
		startActivityForResult(intent, 1001);
	}
}

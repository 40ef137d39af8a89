/*
 * Adds a new disease record or edits an existing one, depending on whether class_id is -1.
 * onCreate takes the fields from the launching intent or, on recreation, from the saved Bundle. It
 * then looks up the views in initView and fills them in init according to class_type and the mode.
 * The date button opens a picker that updates calendar and the time label. submit checks the date
 * and the name, then starts DiseaseAddTask or DiseaseModifyTask. onLoadFinish and
 * onLoadModifyFinish close the screen with result 1001 or 1002.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.task.DiseaseAddTask;
import com.lanrelor.rubik.healthrecords.task.DiseaseModifyTask;
import com.pelvofen.utils.NumberUtils;

import java.util.Calendar;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

/**
 * 病症的新增或修改
 *
 */
@Instrumented
public class HealthDiseaseAddActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Record id: -1 selects add mode and any other value selects edit mode. When the intent
	 * carries no id, it becomes 0.
	 */
	long class_id;
	String class_time;
	String class_name;
	String class_detail;
	String class_type;
	/**
	 * Label for the name field. init chooses it, submit builds the empty-name warning from it, and
	 * it is saved with the instance state.
	 */
	String titleStr;
	TextView time;
	TextView nameTitle;
	EditText name;
	EditText detail;
	Button submitBtn;
	/**
	 * Holds the chosen date. init sets it to the current moment, and only the picker listener
	 * changes it afterwards.
	 */
	Calendar calendar;
	private DatePickerDialog datePickerDialog;

	@Override
	protected void onCreate(Bundle bundle) {
		//Bonree start
		ActivityInfo.startTraceActivity(this.getClass().getName());
		//Bonree end
		super.onCreate(bundle);
		// Intent extras are read only on a fresh start; a recreated activity gets its fields from
		// the Bundle instead.
		if (bundle == null) {
			class_id = getIntent().getLongExtra("class_id", 0);
			class_time = getIntent().getStringExtra("class_time");
			class_name = getIntent().getStringExtra("class_name");
			class_detail = getIntent().getStringExtra("class_detail");
			class_type = getIntent().getStringExtra("class_type");

		} else {
			BI.restoreInstanceState(this, bundle);
		}
		// initView must run before init, because init writes to the views that initView looks up.
		setContentView(R.layout.layout_health_disease_add);
		initView();
		init(bundle);
		//Bonree start
		ActivityInfo.endTraceActivity(this.getClass().getName());
		//Bonree end
	}

	private void initView() {
		time=BK.findById(this, R.id.time);
		nameTitle=BK.findById(this, R.id.disease_name_title);
		name= BK.findById(this, R.id.disease_add_name);
		detail=BK.findById(this, R.id.disease_add_detail);
		submitBtn=BK.findById(this, R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		findViewById(R.id.discomfort_add_time_btn).setOnClickListener(this);
	}

	private void init(Bundle savedInstanceState) {
		String title;
		// Types 1, 2 and 3 each pick their own header, label and hint; any other result falls back
		// to the type 1 texts.
		switch (NumberUtils.i(class_type, 0)) {
		case 1:
			title = getString(R.string.health_data_disease_type_1);
			titleStr=getString(R.string.health_data_disease_add_title_1);
			nameTitle.setText(titleStr);
			name.setHint(R.string.health_data_disease_hint_1);
			break;
		case 2:
			title = getString(R.string.health_data_disease_type_2);
			titleStr=getString(R.string.health_data_disease_add_title_2);
			nameTitle.setText(titleStr);
			name.setHint(R.string.health_data_disease_hint_2);
			break;
		case 3:
			title = getString(R.string.health_data_disease_type_3);
			titleStr=getString(R.string.health_data_disease_add_title_3);
			nameTitle.setText(titleStr);
			name.setHint(R.string.health_data_disease_hint_3);
			break;
		default:
			title = getString(R.string.health_data_disease_type_1);
			titleStr=getString(R.string.health_data_disease_add_title_1);
			nameTitle.setText(titleStr);
			name.setHint(R.string.health_data_disease_hint_1);
			break;
		}
		calendar = Calendar.getInstance();
		// Edit mode shows the passed-in values and a modify button, while add mode shows today's
		// date. calendar stays at the current moment in both modes, so the picker opens on today
		// rather than on class_time.
		if(class_id!=-1){
			new HeaderView(this).setTitle(getString(R.string.	health_data_modify)+title);
			name.setText(class_name);
			detail.setText(class_detail);
			time.setText(class_time);
			submitBtn.setText(R.string.health_data_modify);
		}else {
			new HeaderView(this).setTitle(getString(R.string.add)+title);
			time.setText(DateUtils.date2String(calendar.getTime(),
					DateUtils.ymd));
			submitBtn.setText(R.string.add);
		}
		// getDate(1), getDate(2) and getDate(5) read Calendar.YEAR, MONTH and DAY_OF_MONTH, so the
		// picker opens on calendar's date.
		datePickerDialog = new DatePickerDialog(this, listener, getDate(1), getDate(2),
				getDate(5));

	}

	private int getDate(int type) {
		return calendar.get(type);
	}

	private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Only the date fields change; calendar keeps the time of day it was created with.
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, monthOfYear);
			calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			updateDate();
		}
	};

	private void updateDate() {
		String time = DateUtils.date2String(calendar.getTime(), DateUtils.ymd);
		this.time.setText(time);
	}

	private void timeAdd() {
		datePickerDialog.show();
	}
	private void submit(){
		// Because calendar keeps the time of day it was created with, picking today passes this
		// check, while picking tomorrow is after now and is refused.
		if (calendar.after(Calendar.getInstance())) {
			Toaster.show(this, R.string.tip_after_today);
		}else if(TextUtils.isEmpty(name.getText().toString())){
			// The warning drops the last character of titleStr and then appends the empty-name
			// text.
			Toaster.show(this, titleStr.substring(0,titleStr.length()-1)+getString(R.string.health_data_empty_warn));
		}else {
			// Add sends class_type along with the values; modify sends class_id instead and does
			// not send the type.
			if(class_id==-1){
				new DiseaseAddTask(this,this).setParams(
						time.getText().toString(), name.getText().toString(), detail
								.getText().toString(),class_type).requestIndex();
			}else {
				new DiseaseModifyTask(this, this).setParams(class_id,
						time.getText().toString(), name.getText().toString(), detail
								.getText().toString()).requestIndex();
			}
		}
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the fields through the Bundle helper; onCreate reads them back whenever bundle is
		// not null.
		Bundles.saveInstanceState(this, outState);
	}
	@Override
	protected void onResume() {
		// Bonree start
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
		// Unregistering here pairs with the register in onResume, so bus events reach this screen
		// only while it is in the foreground.
		BusProvider.getInstance().unregister(this);
	}
	public void onLoadFinish(String t) {
		// Result 1001 with no data reports that a record was added.
		setResult(1001);
		finish();
	}
	public void onLoadModifyFinish(String t){
		// Returns the values as they stand in the views, with result 1002, so the caller can
		// update its display without reloading.
		Intent i=new Intent();
		i.putExtra("class_time", time.getText().toString());
		i.putExtra("class_name", name.getText().toString());
		i.putExtra("class_detail", detail.getText().toString());
		setResult(1002, i);
		finish();
	}
	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, HealthDiseaseAddActivity.this);
		// Dispatches on the view id, since this one listener serves both the date button and the
		// submit button.
		if (v.getId() == R.id.discomfort_add_time_btn) {
			timeAdd();
		} else if (v.getId() == R.id.submitBtn) {
			submit();
		}
	}
}

/*
 * Shows one doctor's details and timetable from the ListItemRegisterByName passed in the intent,
 * without any network request. initView fills the header fields from the item and its first
 * schedule entry. It then builds one table row per schedule entry through an adapter. Tapping a
 * row copies that entry into a RegisterSubmitInfo and opens RegisterConfirmActivity.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterDoctorScheduleAdapterNew;
import com.lanrelor.rubik.registration.model.ListItemDoctorByName;
import com.lanrelor.rubik.registration.model.ListItemRegisterByName;
import com.lanrelor.rubik.registration.model.RegisterSubmitInfo;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;

/**
 * 预约挂号选择-》排班医生详情
 */
@Instrumented
public class RegisterDoctorScheduleActivity extends Activity {

    HeaderView headerView;

    private TextView tvDoctorName;

    private TextView tvType;

    private TextView tvCodeName;

    private TextView tvFee;

    private TextView tvDescription;

	private TableLayout tlTableSchedule;

	/**
	 * May be null; it is only compared with "ZB" and forwarded unchanged to the confirm screen.
	 */
	String clinic_class;

	private ListItemRegisterByName registerByNameItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	ActivityInfo.startTraceActivity(getClass().getName());
	super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_doctor_schedule_new);
		headerView = new HeaderView(this);
	clinic_class = getIntent().getStringExtra("clinic_class");
		// initView dereferences this item without a null check, so the extra must be present.
		registerByNameItem = (ListItemRegisterByName) getIntent().getSerializableExtra("registerByNameItem");
		initView();
	ActivityInfo.endTraceActivity(getClass().getName());
    }

	private void initView() {
		if ("ZB".equals(clinic_class)) {
			headerView.setTitle("专病预约");
		} else {
			headerView.setTitle("预约挂号");
		}
		TextView position = BK.findById(this, R.id.register_doct_choice);
		position.setTextColor(Color.rgb(24, 178, 212));
		tvDoctorName = BK.findById(this, R.id.doctor_name);
		tvType = BK.findById(this, R.id.type);
		tvCodeName = BK.findById(this, R.id.code_name);
		tvFee = BK.findById(this, R.id.fee);
		tvDescription = BK.findById(this, R.id.description);
		tlTableSchedule = BK.findById(this, R.id.table_schedule);

		tvDoctorName.setText(registerByNameItem.doctor_name);
		tvType.setText(registerByNameItem.outp_type_name);
		// The code name and fee are taken from the first schedule entry, so doctorsByName must be
		// non-empty or get(0) throws.
		tvCodeName.setText("号名：" + registerByNameItem.doctorsByName.get(0).clinicTypeName);
		tvFee.setText(registerByNameItem.doctorsByName.get(0).registration_fee + "元");
		tvDescription.setText("简介：" + registerByNameItem.specialty);

		// The adapter is used only as a row factory; every row is created up front and added to
		// the TableLayout rather than shown in a scrolling list.
		ListItemRegisterDoctorScheduleAdapterNew adapter = new ListItemRegisterDoctorScheduleAdapterNew(this, registerByNameItem.doctorsByName);
		for (int i = 0; i < adapter.getCount(); i++) {
			// The index is copied into a final local so the click listener can capture it; the
			// lookup relies on adapter row i matching doctorsByName element i.
			final int index = i;
			// Passing a null convertView and parent makes the adapter build a fresh view for each
			// row.
			View view = adapter.getView(index, null, null);
			tlTableSchedule.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, RegisterDoctorScheduleActivity.class);
					ListItemDoctorByName item = registerByNameItem.doctorsByName.get(index);
					// Copies eight fields of the tapped entry; the confirm screen gets them under
					// "register_submit_info" together with clinic_class.
					RegisterSubmitInfo info = new RegisterSubmitInfo();
					info.schedule_id = item.schedule_id;
					info.outp_date = item.outp_date;
					info.dept_name = item.dept_name;
					info.doctor_name = item.doctor_name;
					info.time_interval = item.time_interval;
					info.outp_type_name = item.outp_type_name;
					info.registration_fee = item.registration_fee;
					info.nos = item.nos;
					Intent intent = new Intent(RegisterDoctorScheduleActivity.this, RegisterConfirmActivity.class);
					intent.putExtra("register_submit_info", info);
			intent.putExtra("clinic_class", clinic_class);
					startActivity(intent);
				}
			});
		}
	}

    @Override
    public void finish() {
	super.finish();
	ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
	ActivityInfo.pauseActivity(getClass().getName());
	super.onPause();
    }

    @Override
    public void onResume() {
	ActivityInfo.resumeActivity( getClass().getName(),getClass().getName());
	super.onResume();
	ActivityInfo.endResumeTrace( getClass().getName());
    }

    @Override
    public void onStart() {
	ActivityInfo.onStartTrace(this.getClass().getSimpleName());
	super.onStart();
	ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
	super.onStop();
	ActivityInfo.stopActivity();
    }
}

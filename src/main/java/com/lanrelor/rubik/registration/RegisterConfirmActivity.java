/*
 * Confirmation screen for one appointment: it shows the department, doctor, date, visit type and
 * fee from the RegisterSubmitInfo extra, plus the stored patient name. onCreate starts
 * ListItemRegisterTimeTask for the schedule and time interval. onfinish takes a list of slots,
 * fills the time spinner and records the chosen part_time_id. Submit sends schedule_id,
 * part_time_id and the stored patient fields through RegisterSubmitTask, and onLoadFinish opens
 * UserBookDetailActivity with the returned id. The treat-card button opens a card manager and
 * refreshes the name when it returns RESULT_OK.
 */
package com.lanrelor.rubik.registration;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.registration.model.ListItemSerialNo;
import com.lanrelor.rubik.registration.model.RegisterResultModel;
import com.lanrelor.rubik.registration.model.RegisterSubmitInfo;
import com.lanrelor.rubik.registration.task.ListItemRegisterTimeTask;
import com.lanrelor.rubik.registration.task.RegisterSubmitTask;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class RegisterConfirmActivity extends BaseLoadingActivity<RegisterResultModel> {
    private String TAG = RegisterConfirmActivity.class.getSimpleName();
    /**
     * Request code that onActivityResult checks to recognise the card manager's result.
     */
    public static final int REQUEST_SELECT_TREAT_CARD = 0;

    private RegisterSubmitInfo info;
    private TextView tvPatientName;
    private Button btnSelectTreatCard;
    private Spinner spnAppointmentTime;
    private Spinner spnDiagnosisType;
    private Button btnSubmit;
    /**
     * Stays null until the spinner built by onfinish reports a selection; submit sends whatever
     * value it holds.
     */
    private String part_time_id;
    private String schedule_id;
    String clinic_class;
    HeaderView headerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_confirm_new);
        headerView = new HeaderView(this);
        clinic_class = getIntent().getStringExtra("clinic_class");
        // The extra must be present, since info is dereferenced on the next lines.
        info = (RegisterSubmitInfo) getIntent().getSerializableExtra("register_submit_info");
        new ListItemRegisterTimeTask(this, this)
                .setClass(info.schedule_id, info.time_interval).requestIndex();
        schedule_id = info.schedule_id;
        initView();
        initListener();
        setupAppointmentTime();
        setUpDiagnosisType();
    }
    private void initView(){
        // Calling equals on the literal keeps a missing clinic_class extra from throwing; it falls
        // back to the general title.
        if ("ZB".equals(clinic_class)) {
            headerView.setTitle("专病预约");
        } else {
            headerView.setTitle("预约挂号");
        }
        TextView position = BK.findById(this,R.id.register_pay_schedule);
        position.setTextColor(Color.rgb(24, 178, 212));
        TextView tvDeptName = BK.findById(this, R.id.dept_name);
        TextView tvDoctorName = BK.findById(this, R.id.doctor_name);
        TextView tvDate = BK.findById(this, R.id.date);
        TextView tvType = BK.findById(this, R.id.type);
        TextView tvFee = BK.findById(this, R.id.fee);
        tvPatientName = BK.findById(this, R.id.patient_name);
        btnSelectTreatCard = BK.findById(this, R.id.select_treat_card);
        spnAppointmentTime = BK.findById(this, R.id.appointment_time);
        spnDiagnosisType = BK.findById(this, R.id.diagnosis_type);
        btnSubmit = BK.findById(this, R.id.submit);

        tvDeptName.setText(info.dept_name);
        tvDoctorName.setText(info.doctor_name);
        tvDate.setText(info.outp_date + " " + info.time_interval);
        tvType.setText(info.outp_type_name);
        tvFee.setText(info.registration_fee + "元");
        // The patient name is read from the stored values under group "Treated", key "name";
        // onActivityResult re-reads the same key.
        tvPatientName.setText(SharedSaveUtils.getStringInfo(this, "Treated", "name"));
    }
    private void initListener(){
        spnDiagnosisType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The diagnosis-type selection is only traced; submit reads no value from this
                // spinner.
                CrashTrail.getInstance().onItemSelectedEnter(view, position, RegisterConfirmActivity.class);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSelectTreatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RegisterConfirmActivity.class);
                selectTreatCard();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RegisterConfirmActivity.class);
                submit();
            }
        });
    }
    private void setupAppointmentTime(){}

    /**
     * Two fixed choices, first visit and follow-up; the first is the default selection.
     */
    private void setUpDiagnosisType() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter.add("初诊");
        adapter.add("复诊");
        spnDiagnosisType.setAdapter(adapter);
    }
    public void submit() {

        // All patient fields are read from storage when submit runs, so a card chosen through
        // selectTreatCard after the screen opened is the one sent.
        new RegisterSubmitTask(this, this).addParam("schedule_id", schedule_id)
                .addParam("part_time_id", part_time_id)
                .addParam("name", SharedSaveUtils.getStringInfo(this, "Treated", "name"))
                .addParam("phone", SharedSaveUtils.getStringInfo(this, "Treated", "phone"))
                .addParam("id_card", SharedSaveUtils.getStringInfo(this, "Treated", "id_card"))
                .addParam("patient_id", SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"))
                .addParam("sex", SharedSaveUtils.getStringInfo(this, "Treated", "sex"))
                .requestIndex();
    }
    public void selectTreatCard() {
        Intent intent = new Intent();
        // The card manager is named by a class-name string rather than a class literal; "from" = 1
        // goes with the request.
        intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
        intent.putExtra("from",1);
        startActivityForResult(intent, REQUEST_SELECT_TREAT_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible name is refreshed here; submit re-reads the other patient fields
        // itself.
        if (requestCode == REQUEST_SELECT_TREAT_CARD) {
            if (resultCode == RESULT_OK) {
                tvPatientName.setText(SharedSaveUtils.getStringInfo(this, "Treated", "name"));
            }
        }
    }

    @Override
    public void onLoadFinish(RegisterResultModel t) {
        // Passes the id from the registration result along with type = 1.
        Intent intent = new Intent(this, UserBookDetailActivity.class);
        intent.putExtra("id", t.id);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
    public void onfinish(final ArrayList<ListItemSerialNo> items){
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Each slot is shown as "start - end". Spinner positions match indices in items, which the
        // listener below relies on.
        for (ListItemSerialNo serialNo : items) {
            adapter.add(String.format("%s - %s", serialNo.start_time, serialNo.end_time));
        }
        spnAppointmentTime.setAdapter(adapter);
        // Setting a non-empty adapter normally selects position 0 and calls this listener, so
        // part_time_id takes the first slot without a tap; an empty list leaves it unset.
        spnAppointmentTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemSelectedEnter(view, position, RegisterConfirmActivity.class);
                part_time_id = items.get(position).part_time_id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}

/*
 * Confirmation step of same-day registration: shows the chosen doctor's schedule and submits the
 * registration. The schedule model and card come from the intent on first launch; on re-creation
 * they come from the saved state. Patient details are re-read from the "Treated" shared store on
 * every resume, so a patient picked through the switch button shows on return. A successful submit
 * delivers a CurrentRegisterConfirmModel to onLoadFinish, which opens the pay screen.
 */
package com.lanrelor.rubik.registration;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanrelor.rubik.registration.model.CurrentRegisterConfirmModel;
import com.lanrelor.rubik.registration.model.ListCurRegisterDoctorModel;
import com.lanrelor.rubik.registration.task.CurrentRegisterConfirmTask;
import com.pelvofen.utils.SharedSaveUtils;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;

public class CurrentRegisterConfirmActivity extends BaseLoadingActivity<CurrentRegisterConfirmModel> {
    /**
     * Must be non-null before initView runs, because every label is filled from it.
     */
    ListCurRegisterDoctorModel model;
    TextView tvDoctorName, tvDeptName;
    TextView tvTotalFee, tvRegisterTime, tvRegister,tvClinicLabel;
    Button btnSubmit, btn_switch_man;
    TextView position;
    /**
     * Filled in onResume, so the submit button always sends the patient saved most recently in the
     * "Treated" store.
     */
    String name, idcard, phone, patient_id;
    TreateCardModel card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cur_register_confirm_detail);
        // Runs before initView, so model is already set when the labels are filled.
        init(savedInstanceState);
        new HeaderView(this)
                .setTitle(R.string.current_register_title)
                .setBack();
        initView();
        initListener();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            model = (ListCurRegisterDoctorModel) getIntent()
                    .getSerializableExtra("model");
            card = (TreateCardModel) getIntent().getParcelableExtra("card");
        } else {
            // Restores the saved state when the activity is re-created, instead of reading the
            // intent again.
            BI.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a patient chosen through the card manager replaces the old
        // values when the user returns. onResume follows onCreate, so tvRegister has already been
        // found.
        name = SharedSaveUtils.getStringInfo(CurrentRegisterConfirmActivity.this, "Treated", "name");
        idcard = SharedSaveUtils.getStringInfo(CurrentRegisterConfirmActivity.this, "Treated", "id_card");
        phone = SharedSaveUtils.getStringInfo(CurrentRegisterConfirmActivity.this, "Treated", "phone");
        patient_id = SharedSaveUtils.getStringInfo(CurrentRegisterConfirmActivity.this, "Treated", "patient_id");
        tvRegister.setText(name);
    }

    private void initView() {

        tvDoctorName = BK.findById(this, R.id.doctor_name);
        tvDeptName = BK.findById(this, R.id.dept_name);

        tvRegisterTime = BK.findById(this, R.id.register_time);
        tvTotalFee = BK.findById(this, R.id.total_fee);
        tvRegister = BK.findById(this, R.id.register);
        btnSubmit = BK.findById(this, R.id.submit);
        position = BK.findById(this, R.id.register_pay_schedule);
        tvClinicLabel=BK.findById(this,R.id.clinic_label);
        position.setTextColor(Color.rgb(24, 178, 212));

        btn_switch_man = BK.findById(this, R.id.btn_switch_man);

        tvDoctorName.setText(model.doctor);
        tvDeptName.setText(model.dept_name);
        tvClinicLabel.setText(model.clinic_label);
        // Appends the yuan sign to the raw fee value, for example 5 becomes "5元".
        tvTotalFee.setText(model.registerfee + "元");
        // Keeps the first 10 characters of clinic_date (a "YYYY-MM-DD hh:mm" value gives
        // "YYYY-MM-DD"), then adds the time slot text. A value shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        tvRegisterTime.setText(model.clinic_date.substring(0, 10) + " " + model.time_desc);
    }

    private void initListener() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 提交挂号信息
                CrashTrail.getInstance().onClickEventEnter(v, CurrentRegisterConfirmActivity.class);
                // Sends the patient fields from the last onResume together with the schedule id;
                // the result arrives in onLoadFinish.
                new CurrentRegisterConfirmTask(CurrentRegisterConfirmActivity.this,
                        CurrentRegisterConfirmActivity.this)
                        .addParam("id_card", idcard)
                        .addParam("phone", phone)
                        .addParam("patient_id", patient_id)
                        .addParam("patient_name", name)
                        .addParam("scheduleId", model.scheduleId)
                        .requestIndex();
            }
        });
        btn_switch_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CurrentRegisterConfirmActivity.class);
                // Opens the card manager with "from" set to 1. It is started without a result; the
                // new patient is picked up by onResume instead.
                Intent i = new Intent();
                i.setComponent(new ComponentName(
                        CurrentRegisterConfirmActivity.this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
                i.putExtra("from", 1);
                startActivity(i);
            }
        });

    }

    /**
     * Called with the task's result, which is forwarded as the "data" extra to the pay screen.
     */
    @Override
    public void onLoadFinish(CurrentRegisterConfirmModel result) {
        // 跳转到支付页面
        Intent i = new Intent(
                CurrentRegisterConfirmActivity.this,
                CurrentRegisterPayActivity.class);
        i.putExtra("data", result);
        startActivity(i);
    }

}

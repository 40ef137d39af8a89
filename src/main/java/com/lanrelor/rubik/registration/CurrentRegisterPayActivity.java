/*
 * Shows a confirmed same-day registration and pays its fee. The model comes from the "data" intent
 * extra on a fresh start, or from saved state after recreation. initView fills the labels from it,
 * so it must be set first. Tapping pay shows a self-pay notice; confirming sends
 * CurrentRegisterPayTask with the registration id, fee and saved patient id. The returned payMsg
 * goes to ALiPayUtils, and the callback's state opens the success screen (state 0, with the id) or
 * the failure screen.
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.rubik.registration.model.CurrentRegisterConfirmModel;
import com.lanrelor.rubik.registration.model.CurrentRegisterPayModel;
import com.lanrelor.rubik.registration.task.CurrentRegisterPayTask;
import com.pelvofen.utils.SharedSaveUtils;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class CurrentRegisterPayActivity extends BaseLoadingActivity<CurrentRegisterPayModel> {

    /**
     * Confirmed registration read by every label, the pay request and the success launch; it is
     * the field the Icicle helper saves and restores.
     */
    CurrentRegisterConfirmModel model;

    TextView tvPosition;
    TextView tvDoctorName;
    TextView tvDepartment;
    TextView tvCodeName;
    TextView tvTreatDate;
    TextView tvTreatNo;
    TextView tvFee;
    TextView tvPatientName;
    Button btnPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cur_register_pay);
        new HeaderView(this)
                .setTitle(R.string.current_register_title)
                .setBack();

        init(savedInstanceState);

        initView();

        initListener();
    }

    private void init(Bundle savedInstanceState) {
        // A fresh start reads the model from the intent; a recreated activity takes it from saved
        // state and ignores the intent.
        if (savedInstanceState == null) {
            model = (CurrentRegisterConfirmModel) getIntent().getSerializableExtra("data");
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initView() {
        tvPosition = BK.findById(this, R.id.register_submit);
        tvPosition.setTextColor(Color.rgb(24, 178, 212));
        tvDoctorName = BK.findById(this, R.id.doctor_name);
        tvDepartment = BK.findById(this, R.id.department);
        tvCodeName = BK.findById(this, R.id.code_name);
        tvTreatDate = BK.findById(this, R.id.treat_date);
        tvTreatNo = BK.findById(this, R.id.treat_no);
        tvFee = BK.findById(this, R.id.fee);
        tvPatientName = BK.findById(this, R.id.patient_name);
        btnPay = BK.findById(this, R.id.pay);

        tvDoctorName.setText(model.doctor_name);
        tvDepartment.setText(model.dept_name);
        tvCodeName.setText(model.clinic_label);
        tvTreatDate.setText(model.clinic_date + " " + model.visit_time_desc);
        // The fee is shown as received with 元 appended; no number formatting is applied.
        tvFee.setText(model.fee + "元");
        tvPatientName.setText(model.name);

    }

    private void initListener() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CurrentRegisterPayActivity.class);
                // Payment starts only after the user confirms this notice; the cancel button just
                // closes the dialog.
                AlertDialog builder = new AlertDialog.Builder(
                        CurrentRegisterPayActivity.this)
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // payMoney is the model's fee as it is. patientId is read
                                        // from the saved values at the moment of confirming, not
                                        // from the model.
                                        new CurrentRegisterPayTask(
                                                CurrentRegisterPayActivity.this,
                                                CurrentRegisterPayActivity.this)
                                                .addParam("id",String.valueOf(model.id))
                                                .addParam("payType", "2")
                                                .addParam("payMsg", "示例医院挂号费")
                                                .addParam("payMoney", model.fee)
                                                .addParam("patientId", SharedSaveUtils.getStringInfo(CurrentRegisterPayActivity.this, "Treated", "patient_id"))
                                                .addParam("busType", "3")
                                                .addParam("returnUrl", "2")
                                                .requestIndex();
                                    }
                                }).setNegativeButton("取消", null)
                        .setTitle("提示")
                        .setMessage("目前我院手机缴费仅支持自费，如需使用医保卡缴费报销请到自助机或人工窗口办理")
                        .create();

                builder.show();
            }
        });
    }

    private void pay(String payUrl) {
        // A null pay string ends the flow with no feedback and leaves the user on this screen. The
        // entity &amp; is turned back into & before the string goes to Alipay.
        if (payUrl != null) {
            ALiPayUtils.onLoadALiFinish(CurrentRegisterPayActivity.this, payUrl.replace("&amp;","&"),
                    new PayFinishCallBack() {
                        @Override
                        public void loadFinish(int state) {
                            showResult(state);
                        }
                    });
        }
    }

    //支付结果界面
    private void showResult(int state) {
        // Any state other than 0 opens the failure screen. The success screen gets the
        // registration id as a string so it can load the details.
        if (state == 0) {// 支付成功
            Intent intent = new Intent(this, CurrentRegisterSuccessActivity.class);
            intent.putExtra("id", String.valueOf(model.id));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CurrentRegisterPayFailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadFinish(CurrentRegisterPayModel result) {
        // Runs when the pay request returns, so Alipay is reached only after that result arrives.
        pay(result.payMsg);
    }
}

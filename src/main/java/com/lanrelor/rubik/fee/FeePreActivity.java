/*
 * Loads one patient's inpatient stay through FeePreDetailTask and shows its department, doctor,
 * admission time, prepaid and total amounts and status. On submit, FeePrePayOrderTask gets the
 * typed amount and the loaded stay's id. Its pay order comes back in OnPayFinish, which appends
 * the signature to the order text and hands it to ALiPayUtils. The loaded FeePreModel is kept in
 * data because the pay order needs its id.
 */
package com.lanrelor.rubik.fee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.rubik.fee.model.FeePreModel;
import com.lanrelor.rubik.fee.model.PayModel;
import com.lanrelor.rubik.fee.task.FeePreDetailTask;
import com.lanrelor.rubik.fee.task.FeePrePayOrderTask;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

/**
 * 住院预缴：shows the current stay of the "patient_id" extra (or of the stored current card when no
 * extra is given) and prepays the typed amount through Alipay.
 */
@Instrumented
public class FeePreActivity extends BaseLoadingActivity<FeePreModel> implements View.OnClickListener {

    /**
     * Set by onLoadFinish; onClick reads its id to build the pay order.
     */
    private FeePreModel data;
    TextView empty;
    LinearLayout content;
    TextView tv_dept;
    TextView tv_doctor;
    TextView tv_admission;
    TextView tv_prepayments;
    TextView tv_total_costs;
    TextView tv_status;
    EditText et_fee;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_pre);
        new HeaderView(this).setTitle(R.string.fee_pre_title);
        initView();
        // initView runs before init, so the views exist when the detail result comes back.
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        String patient_id = getIntent().getStringExtra("patient_id");
        // getStringExtra returns null only when the extra is absent; an empty string passed as the
        // extra is kept and sent as it is.
        if (patient_id == null) {
            patient_id = SharedSaveUtils.getStringInfo(this, "Treated", "patient_id");
        }
        new FeePreDetailTask(this, this).setClass(patient_id).requestIndex();
    }

    private void initView() {
        empty = BK.findById(this, R.id.empty);
        content = BK.findById(this, R.id.lin_content);
        tv_dept = BK.findById(this, R.id.fee_pre_dept);
        tv_doctor = BK.findById(this, R.id.fee_pre_doctor);
        tv_admission = BK.findById(this, R.id.fee_pre_admission);
        tv_prepayments = BK.findById(this, R.id.fee_pre_prepayments);
        tv_total_costs = BK.findById(this, R.id.fee_pre_total_costs);
        tv_status = BK.findById(this, R.id.fee_pre_status);
        et_fee = BK.findById(this, R.id.fee_pre_fee);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
    }

    @Override
    public void onLoadFinish(FeePreModel datas) {
        this.data = datas;
        // The empty view is hidden and the content block shown only once a stay has loaded.
        ViewUtils.setGone(empty, true);
        ViewUtils.setGone(content, false);
        tv_dept.setText(datas.dept_name);
        tv_doctor.setText(datas.doctor_in_charge);
        tv_admission.setText(datas.admission_date_time);
        // Amounts are shown as received after the ￥ sign; for example, prepayments "500" shows
        // ￥500.
        tv_prepayments.setText("￥" + datas.prepayments);
        tv_total_costs.setText("￥" + datas.total_costs);
        tv_status.setText(datas.status);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.submit) {
            // Trimming first means input of only spaces counts as empty and shows the hint toast.
            String fee = et_fee.getText().toString().trim();
            if (TextUtils.isEmpty(fee)) {
                Toaster.show(this, R.string.fee_pre_fee_hint);
            } else {
                // Passes "2" as it stands, the stay id turned into text, and the amount string as
                // typed.
                new FeePrePayOrderTask(this, this).setClass("2", "" + data.id, fee).requestIndex();
            }
        }
    }

    /**
     * Called with the server's pay order. It builds the signed Alipay request and starts payment.
     */
    public void OnPayFinish(PayModel pay_model) {
        // alixPlay joins the server's order_data and sign_data, and the result is passed with this
        // activity to ALiPayUtils.
        ALiPayUtils.onLoadALiFinish(this, alixPlay(pay_model.order_data, pay_model.sign_data), new PayFinishCallBack() {
            @Override
            public void loadFinish(int rst) {
                // Only result code 0 closes the page. Any other code leaves it open.
                if (rst == 0) {
                    Toaster.show(FeePreActivity.this, "支付成功");
                    finish();
                } else {
                    Toaster.show(FeePreActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * Returns order_info followed by &sign="…"&sign_type="RSA". For example, order "a=1" with sign
     * "xyz" gives a=1&sign="xyz"&sign_type="RSA". sign_data goes in unchanged between the quotes.
     */
    private String alixPlay(String order_info, String sign_data) {
        StringBuffer sb = new StringBuffer();
        sb.append(order_info);
        sb.append("&sign=");
        sb.append("\"");
        sb.append(sign_data);
        sb.append("\"");
        sb.append("&");
        sb.append("sign_type=");
        sb.append("\"");
        sb.append("RSA");
        sb.append("\"");
        return sb.toString();
    }
}

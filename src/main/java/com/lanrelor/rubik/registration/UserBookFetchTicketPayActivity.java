/*
 * Shows the fees of the chosen booking and pays for it through Alipay. onCreate takes the booking
 * model from the intent and sums its clinic and registration fees into money. Pressing pay shows a
 * confirmation dialog whose OK button sends UserBookFetchTicketPayTask. The returned PayModel
 * reaches onLoadFinish, and its payMsg is handed to ALiPayUtils. A result status of 0 opens the
 * detail screen in mode 2; any other status opens the failure screen with the booking id and
 * amount.
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.rubik.registration.model.ListItemUserBookFetchTicketModel;
import com.lanrelor.rubik.registration.model.PayModel;
import com.lanrelor.rubik.registration.task.UserBookFetchTicketPayTask;
import com.pelvofen.utils.SharedSaveUtils;

import java.math.BigDecimal;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class UserBookFetchTicketPayActivity extends BaseLoadingActivity<PayModel> {
    TextView tvDoctorName;
    TextView tvDepartment;
    TextView tvCodeName;
    TextView tvTreatDate;
    TextView tvTreatNo;
    TextView tvFee;
    TextView tvPatientName;

    Button btnPay;

    /**
     * Total due: clinic fee plus registration fee. It is shown on screen and sent as payMoney.
     */
    BigDecimal money;

    ListItemUserBookFetchTicketModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_book_fetch_ticket_pay);

        new HeaderView(this).setTitle("预约取号");
        model = (ListItemUserBookFetchTicketModel) getIntent().getSerializableExtra("model");

        // BigDecimal adds the decimal amounts exactly; for example, fees 12.5 and 3 give 15.5,
        // shown as "15.5元".
        money = (new BigDecimal(model.clinicFee)).add(new BigDecimal(model.registrationFee));
        initView();
        initListener();
    }

    private void initView() {
        tvDoctorName = BK.findById(this, R.id.doctor_name);
        tvDepartment = BK.findById(this, R.id.department);
        tvCodeName = BK.findById(this, R.id.code_name);
        tvTreatDate = BK.findById(this, R.id.treat_date);
        tvTreatNo = BK.findById(this, R.id.treat_no);
        tvFee = BK.findById(this, R.id.fee);
        tvPatientName = BK.findById(this, R.id.patient_name);

        btnPay = BK.findById(this, R.id.pay);

        tvDoctorName.setText(model.doctorName);
        tvDepartment.setText(model.deptName);
        tvCodeName.setText(model.clinicTypeName);
        // The date and time interval are joined with one space.
        tvTreatDate.setText(model.outpDate + " " + model.timeInterval);
        tvFee.setText(money.toString() + "元");
        tvPatientName.setText(model.patientName);
    }

    private void initListener() {
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,UserBookFetchTicketPayActivity.class);
                payRequest();
            }
        });
    }

    private void payRequest() {
        // The request is sent only from the positive button; the negative button just dismisses
        // the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The amount goes out as the plain BigDecimal string, the same text shown in
                // tvFee.
                new UserBookFetchTicketPayTask(UserBookFetchTicketPayActivity.this, UserBookFetchTicketPayActivity.this)
                        .addParam("id", model.Id)
                        .addParam("payType", "2")
                        .addParam("payMsg", "示例医疗中心取号支付")
                        .addParam("payMoney", money.toString())
                        .addParam("patientId", SharedSaveUtils.getStringInfo(UserBookFetchTicketPayActivity.this, "Treated", "patient_id"))
                        .addParam("busType", "6")
                        .addParam("returnUrl", "2")
                        .requestIndex();

            }
        }).setNegativeButton("取消", null).setTitle("提示")
                .setMessage("目前我院手机缴费仅支持自费，如需使用医保卡缴费报销请到自助机或人工窗口办理")
                .create();
        dialog.show();

    }

    private void pay(final String orderInfo) {
        // If payMsg is null nothing happens and the user stays on this screen.
        if (orderInfo != null) {
            // Turns "&amp;" entities back into "&" before the order string goes to Alipay.
            ALiPayUtils.onLoadALiFinish(this, orderInfo.replace("&amp;","&"), new PayFinishCallBack() {
                @Override
                public void loadFinish(int resultStatus) {
                    showResult(resultStatus);
                }
            });
        }
    }

    private void showResult(int resultStatus) {
        // Status 0 is success; every other status is handled as a failure.
        if (resultStatus == 0) {
            Intent intent = new Intent(UserBookFetchTicketPayActivity.this, UserBookDetailActivity.class);
            // The id is parsed to int because the detail screen reads "id" with getIntExtra.
            intent.putExtra("id", Integer.parseInt(model.Id));
            intent.putExtra("type", 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent(UserBookFetchTicketPayActivity.this,UserBookFetchTicketPayFailActivity.class);
            intent.putExtra("id", Integer.parseInt(model.Id));
            // The failure screen reuses this exact amount string when it retries the payment.
            intent.putExtra("money", money.toString());
            startActivity(intent);
        }
    }


    @Override
    public void onLoadFinish(PayModel result) {
        pay(result.payMsg);
    }
}

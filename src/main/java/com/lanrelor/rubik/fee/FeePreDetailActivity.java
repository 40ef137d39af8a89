/*
 * Shows the details of one prepaid fee record. The intent's order id starts a detail request, and
 * onLoadFinish copies department, patient, doctor, fee, date and status into six text views. The
 * intent type, which defaults to 3, sets the submit role: 3 shows a back-home button and home
 * header, 1 starts a pay-order request, and other values give the button no action. OnPayFinish
 * turns the order and signature data into a signed payment string and closes the screen when the
 * payment callback reports 0.
 */
package com.lanrelor.rubik.fee;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.fee.model.FeePreSuccessDetailModel;
import com.lanrelor.rubik.fee.model.PayModel;
import com.lanrelor.rubik.fee.task.FeePayOrderTask;
import com.lanrelor.rubik.fee.task.FeePrelistDetailTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class FeePreDetailActivity extends BaseLoadingActivity<FeePreSuccessDetailModel> implements View.OnClickListener {


    /**
     * Comes from the intent extra "id" and is 0 when that extra is missing. It is used for the
     * detail request and, as a string, for the pay request.
     */
    int order_id;
    private FeePreSuccessDetailModel data;
    Button submit;
    TextView tv_fee_pre_detail_1;
    TextView tv_fee_pre_detail_2;
    TextView tv_fee_pre_detail_3;
    TextView tv_fee_pre_detail_4;
    TextView tv_fee_pre_detail_5;
    TextView tv_fee_pre_detail_6;
    private Class<? extends Activity> clazz;
    int type;
    LinearLayout content;
    TextView empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_pre_detail);
        // initView binds the views and reads type before init sends the detail request.
        initView();
        init();
		ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        order_id = getIntent().getIntExtra("id", 0);
        new FeePrelistDetailTask(this, this).setClass(order_id).requestIndex();

    }

    private void initView() {
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);

        tv_fee_pre_detail_1 = BK.findById(this, R.id.tv_fee_pre_detail_1);
        tv_fee_pre_detail_2 = BK.findById(this, R.id.tv_fee_pre_detail_2);
        tv_fee_pre_detail_3 = BK.findById(this, R.id.tv_fee_pre_detail_3);
        tv_fee_pre_detail_4 = BK.findById(this, R.id.tv_fee_pre_detail_4);
        tv_fee_pre_detail_5 = BK.findById(this, R.id.tv_fee_pre_detail_5);
        tv_fee_pre_detail_6 = BK.findById(this, R.id.tv_fee_pre_detail_6);
        empty = BK.findById(this, R.id.empty);
        content = BK.findById(this, R.id.lin_content);
        // Without a type extra the screen behaves as type 3.
        type = getIntent().getIntExtra("type", 3);
        if (type == 3) {
            submit.setText(getString(R.string.back_home));
            new HeaderView(this).setTitle(R.string.fee_list_detail_title).setHome();
        } else {
            // Uses the same title as type 3, but without the home action or the back-home text.
            new HeaderView(this).setTitle(R.string.fee_list_detail_title);
        }
    }

    @Override
    public void onLoadFinish(FeePreSuccessDetailModel datas) {
        this.data = datas;
        ViewUtils.setGone(empty, true);
        ViewUtils.setGone(content, false);
        // The unpaid literal is compared with is_able_delete, which also fills the sixth text
        // view. Only that value makes submit not gone.
        if ("未支付".equals(data.is_able_delete)) {
            ViewUtils.setGone(submit, false);
        }
        // The fields fill views 1 to 6 in order: department, patient name, doctor, fee, date and
        // the is_able_delete value.
        tv_fee_pre_detail_1.setText(datas.dept_name);
        tv_fee_pre_detail_2.setText(datas.patient_name);
        tv_fee_pre_detail_3.setText(datas.doctor_name);
        tv_fee_pre_detail_4.setText(datas.fee);
        tv_fee_pre_detail_5.setText(datas.date);
        tv_fee_pre_detail_6.setText(datas.is_able_delete);
    }

    @Override
    protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        // Matched by BusProvider.u in onPause.
        BusProvider.r(this);
        super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
        BusProvider.u(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.submit) {
            // Type 1 requests a pay order with the fixed first argument "2" and order_id as text.
            // For example, id 57 sends "57".
            if (type == 1) {
                new FeePayOrderTask(this, this).setClass("2", "" + order_id).requestIndex();
            }
            // Type 3 opens the home activity taken from the app context.
            if (type == 3) {
                clazz = AppContext.appContext().home();
                ActivityUtils.startActivity(this, clazz);
            }
        }

    }


    public void OnPayFinish(PayModel pay_model) {
        payOnLine(alixPlay(pay_model.order_data, pay_model.sign_data));
    }

    private void payOnLine(String paydata) {
        ALiPayUtils.onLoadALiFinish(this, paydata, new PayFinishCallBack() {
            @Override
            public void loadFinish(int rst) {
                // Any result other than 0 leaves the screen open with no feedback.
                if (rst == 0) {
                    showResult(0);
                }

            }
        });
    }

    private void showResult(int rst) {
        if (rst == 0) {
            finish();
        }
    }

    /**
     * Produces order_info&sign="sign_data"&sign_type="RSA". For example, "x=1" and "S" give
     * x=1&sign="S"&sign_type="RSA".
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

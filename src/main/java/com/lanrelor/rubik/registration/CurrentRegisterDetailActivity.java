/*
 * Shows one registration record, fetched by id, and offers an action button whose meaning depends
 * on the launch mode in type and on the loaded status. onCreate binds views, then takes type and
 * id from the intent or from the saved state, then sets the header and starts
 * UserRegisterHistoryDetailTask. The task's result arrives in onLoadFinish, which fills the views
 * and stores the model in mDetail. onClick later reads mDetail to send the user home or to start a
 * cancellation task. The Back key and the button both branch on type in the same way.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanbevo.lanrelor.rubikpay.utils.ALiPayUtils;
import com.lanbevo.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.CurrentRegisterDetailModel;
import com.lanrelor.rubik.registration.model.CurrentRegisterPayModel;
import com.lanrelor.rubik.registration.task.CancelFeeRegisterTask;
import com.lanrelor.rubik.registration.task.UserRegisterHistoryDetailTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.SharedSaveUtils;

import encoding.EncodingHandler;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 当前挂号详情
 */
@Instrumented
public class CurrentRegisterDetailActivity extends BaseLoadingActivity<CurrentRegisterDetailModel> implements View.OnClickListener {

    /**
     * Launch mode read from the "type" extra with default 0: 0 views an existing registration, 1
     * follows a newly made one; other values set no header and render nothing on load.
     */
    int type;
    /**
     * Registration record id passed to the detail task; defaults to 0 when the extra is absent.
     */
    int id;
    /**
     * Unlike type and id, this is never read from the intent and only gets a value from setPhone
     * or from restored state; order_id below works the same way.
     */
    String phone;
    String order_id;

    TextView tv_name;
    TextView tv_idcard;
    TextView tv_dept;
    TextView tv_date;
    TextView tv_phone;
    TextView tv_fee;

    TextView tv_status;
    TextView tv_address;
    TextView tv_flow_id;
    TextView tv_tips;
    Button submit;
    LinearLayout lin_flow;
    ImageView bar_code;

    TextView bar_tips;
    private Class<? extends Activity> clazz;

    /**
     * Last model delivered to onLoadFinish; onClick reads its status and id, so it stays null
     * until the first load completes.
     */
    CurrentRegisterDetailModel mDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_detail);
        // Views must be bound before init() runs, because type 1 writes to tv_tips there.
        initView();
        // Must run before init() so that type and id are set before the header is chosen and the
        // request is sent.
        init(savedInstanceState);
        init();
    }

    private void initView() {
        tv_idcard = BK.findById(this, R.id.id_card);
        tv_dept = BK.findById(this, R.id.dept_name);
        tv_name = BK.findById(this, R.id.name);
        tv_date = BK.findById(this, R.id.date);
        tv_phone = BK.findById(this, R.id.phone);
        tv_fee = BK.findById(this, R.id.total_fee);
        submit = BK.findById(this, R.id.submit);
        tv_status = BK.findById(this, R.id.status);
        tv_tips = BK.findById(this, R.id.tips);
        tv_address = BK.findById(this, R.id.address);
        bar_code = BK.findById(this, R.id.bar_code);
        tv_flow_id = BK.findById(this, R.id.flow_id);
        lin_flow = BK.findById(this, R.id.lin_flow);
        bar_tips = BK.findById(this, R.id.bar_tips);
        submit.setOnClickListener(this);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            type = getIntent().getIntExtra("type", 0);
            id = getIntent().getIntExtra("id", 0);
        } else {
            // On recreation all four saved fields come back from the bundle, and the intent is not
            // read again.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init() {
        switch (type) {
            case 0:
                new HeaderView(this).setTitle(R.string.register_info_1);
                break;
            case 1:
                new HeaderView(this).setTitle(R.string.register_info_success_1).setHome();
                tv_tips.setText(getString(R.string.register_info_success_1));
                break;
        }
        // Sent for every type, including ones with no header case; the result comes back through
        // onLoadFinish.
        new UserRegisterHistoryDetailTask(this, this).setClass(id).requestIndex();
    }

    @Override
    public void onBackPressed() {
        // Only mode 0 pops normally; any other mode opens CurrentRegisterNoteActivity instead of
        // returning to the previous screen.
        if (type == 0) {
            super.onBackPressed();
        } else {
            ActivityUtils.startActivity(this, CurrentRegisterNoteActivity.class);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(CurrentRegisterDetailModel s) {
        // For type 0 the button's label and visibility follow the status. An unpaid record shows
        // the continue label; a paid one shows the cancel label and a barcode.
        switch (type) {
            case 0:
                updateView(s);
                if ("未支付".equals(s.status)) {
                    submit.setVisibility(View.VISIBLE);
                    submit.setText(getString(R.string.user_register_detail_pay_continue));
                }
                if ("支付成功".equals(s.status)) {
                    submit.setVisibility(View.VISIBLE);
                    submit.setText(getString(R.string.user_register_detail_pay_cancel));
                    bar_tips.setVisibility(View.VISIBLE);
                    // The barcode encodes the patient_id stored under "Treated" in
                    // SharedSaveUtils, not any field of the loaded model; it is as wide as the
                    // screen in pixels and 200 high.
                    bar_code.setImageBitmap(EncodingHandler.creatBarcode2(this,
                            SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"), getScreenWidth(), 200, false));
                }
                break;
            case 1:
                updateView(s);
                // Mode 1 always shows the button, and onClick sends it to the home activity.
                submit.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onPayCodeGet(CurrentRegisterPayModel s) {
    }

    /**
     * Joins the order string with an RSA signature in quoted form. For example orderData a=1 and
     * signData xyz give a=1&sign="xyz"&sign_type="RSA".
     */
    private String alixPlay(String orderData, String signData) {
        StringBuffer sb = new StringBuffer();
        sb.append(orderData);
        sb.append("&sign=");
        sb.append("\"");
        sb.append(signData);
        sb.append("\"");
        sb.append("&");
        sb.append("sign_type=");
        sb.append("\"");
        sb.append("RSA");
        sb.append("\"");
        return sb.toString();
    }

    private void payOnLine(String pay) {
        // Hands the pay string to ALiPayUtils; only callback code 0 closes the screen through
        // showResult, and any other code leaves it open.
        ALiPayUtils.onLoadALiFinish(this, pay, new PayFinishCallBack() {
            @Override
            public void loadFinish(int code) {
                if (code == 0) {
                    showResult(0);
                }
            }
        });
    }

    private void showResult(int result) {
        if(result == 0){
            Intent intent =new Intent();
            // Returns result code 1002 to the caller before finishing; any result other than 0
            // does nothing.
            setResult(1002, intent);
            finish();
        }
    }

    private void updateView(CurrentRegisterDetailModel s) {
        if ("支付成功".equals(s.status)) {
            // The flow-number row appears only for a paid record; for other statuses it keeps
            // whatever visibility the layout gives it.
            lin_flow.setVisibility(View.VISIBLE);
            tv_flow_id.setText(s.flow_id);
        }
        mDetail = s;
        tv_name.setText(s.name);
        tv_idcard.setText(s.id_card);
        tv_dept.setText(s.dept_name);
        tv_date.setText(s.date);
        tv_phone.setText(s.phone);
        tv_fee.setText(s.fee);
        tv_status.setText(s.status);
        tv_address.setText(s.location);
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    @SuppressWarnings("deprecation")
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display, read through the deprecated Display.getWidth,
        // which is what the suppression covers.
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CurrentRegisterDetailActivity.class);
        // In mode 1 the button leads to the app's home activity from AppContext. In other modes a
        // paid record starts CancelFeeRegisterTask with its id converted to a string.
        if (v.getId() == R.id.submit) {
            if (type == 1) {
                clazz = AppContext.appContext().home();
                ActivityUtils.startActivity(this, clazz);
            } else {
                if ("未支付".equals(mDetail.status)) {
                }
                if ("支付成功".equals(mDetail.status)) {
                    new CancelFeeRegisterTask(CurrentRegisterDetailActivity.this, this).setClass(String.valueOf(mDetail.id)).requestIndex();
                }
            }
        }
    }
}

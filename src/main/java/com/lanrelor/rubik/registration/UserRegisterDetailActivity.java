/*
 * Shows one registration record, passed in as the serializable "model" extra. Patient details come
 * from the "Treated" shared preferences, and a barcode of the stored patient ID is drawn at the
 * screen's width. The cancel button is shown only for order status "1". Pressing it sends
 * CurrentRegisterCancelTask with the order id, and this activity, as the loading callback, gets
 * the result in onLoadFinish. It then shows a toast, sets result code 1002 and closes, which makes
 * UserRegisterHistoryFragment reload its list.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.registration.model.ListItemRegisterHistoryModel;
import com.lanrelor.rubik.registration.task.CurrentRegisterCancelTask;
import com.pelvofen.utils.SharedSaveUtils;

import encoding.EncodingHandler;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class UserRegisterDetailActivity extends BaseLoadingActivity<Integer> implements View.OnClickListener {

    ImageView ivBarCode;
    TextView tvPatientName;
    TextView tvPatientId;
    TextView tvGender;
    TextView tvAge;
    TextView tvDepartment;
    TextView tvCodeName;
    TextView tvTreatDate;
    TextView tvTreatNo;
    TextView tvLocation;
    TextView tvFee;
    TextView tvRegisterDate;
    TextView tvStatus;
    Button btnCancel;

    /**
     * Set in onCreate before initView reads it; if the extra is missing, initView fails on the
     * first use of model.
     */
    ListItemRegisterHistoryModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_register_detail);
        new HeaderView(this).setTitle("挂号详情");
        model = (ListItemRegisterHistoryModel) getIntent().getSerializableExtra("model");
        initView();
        initListener();
    }

    private void initView() {
        ivBarCode = BK.findById(this, R.id.bar_code);
        tvPatientName = BK.findById(this, R.id.patient_name);
        tvPatientId = BK.findById(this, R.id.patient_id);
        tvGender = BK.findById(this, R.id.gender);
        tvAge = BK.findById(this, R.id.age);
        tvDepartment = BK.findById(this, R.id.department);
        tvCodeName = BK.findById(this, R.id.code_name);
        tvTreatDate = BK.findById(this, R.id.treat_date);
        tvTreatNo = BK.findById(this, R.id.treat_no);
        tvLocation = BK.findById(this, R.id.location);
        tvFee = BK.findById(this, R.id.fee);
        tvRegisterDate = BK.findById(this, R.id.register_date);
        tvStatus = BK.findById(this, R.id.status);
        btnCancel = BK.findById(this, R.id.cancel);
        // The barcode and the ID line both use the patient id kept in preferences, not a field of
        // the model.
        ivBarCode.setImageBitmap(EncodingHandler.creatBarcode2(this, SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"), getScreenWidth(), 128, true));
        tvPatientName.setText("姓名：" + model.patientname);
        tvPatientId.setText("ID：" + SharedSaveUtils.getStringInfo(UserRegisterDetailActivity.this, "Treated", "patient_id"));
        tvGender.setText("性别：" + SharedSaveUtils.getStringInfo(UserRegisterDetailActivity.this, "Treated", "sex"));
        tvAge.setText("年龄：" + model.age);
        tvDepartment.setText(model.deptname);
        tvCodeName.setText(model.clinictypename);
        tvTreatDate.setText(model.outpdate);
        tvTreatNo.setText(model.serialno);
        tvLocation.setText(model.location);
        // The yuan unit is appended to the fee, so a fee of 10 is shown as "10元".
        tvFee.setText(model.registrationfee + "元");
        tvRegisterDate.setText(model.regtime);
        // Status "1" reads registration successful and offers the cancel button. Status "2" reads
        // the same but hides the button, and "3" reads cancelled. Any other value leaves the
        // status text and the button as the layout defines them.
        if ("1".equals(model.orderstatus)) {
            tvStatus.setText("挂号成功");
            btnCancel.setVisibility(View.VISIBLE);
        } else if ("2".equals(model.orderstatus)) {
            tvStatus.setText("挂号成功");
            btnCancel.setVisibility(View.GONE);
        } else if ("3".equals(model.orderstatus)) {
            tvStatus.setText("已退号");
            btnCancel.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, UserRegisterDetailActivity.class);
        // btnCancel is the only view given this listener, so the click is not checked by view id.
        new CurrentRegisterCancelTask(this, this).addParam("id", model.orderid).requestIndex();
    }

    @Override
    public void onLoadFinish(Integer code) {
        Toaster.show(this, "退号成功");
        // 1002 is the code UserRegisterHistoryFragment checks in onActivityResult before it calls
        // forceRefresh.
        setResult(1002);
        finish();
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth() {
        WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
        // Display.getWidth is deprecated, hence the suppression; it gives the default display's
        // width in pixels.
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
}

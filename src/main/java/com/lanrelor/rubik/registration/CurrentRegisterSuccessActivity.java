/*
 * Shows the details of a paid same-day registration. On create, the registration id from the "id"
 * extra is sent with CurrentRegisterSuccessTask. onLoadFinish fills the labels from the result,
 * mixing its name, age, department, visit and fee fields with the patient id and sex saved under
 * "Treated". It also draws a barcode of the saved patient id, as wide as the screen and 128 high,
 * using EncodingHandler.creatBarcode2. The home button and the back key both go to the app's home
 * screen.
 */
package com.lanrelor.rubik.registration;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.CurrentRegisterSuccessModel;
import com.lanrelor.rubik.registration.task.CurrentRegisterSuccessTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.SharedSaveUtils;

import encoding.EncodingHandler;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * Description 当日挂号 挂号成功
 */
@Instrumented
public class CurrentRegisterSuccessActivity extends BaseLoadingActivity<CurrentRegisterSuccessModel> implements View.OnClickListener {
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
    Button btnBackHome;
    /**
     * Registration id from the intent, sent as the task's "id" parameter.
     */
    String id_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cur_register_success);
        new HeaderView(this)
                .setTitle("挂号成功")
                .setBackClass(CurrentRegisterNoteActivity.class, true);
        // Read before loadData, which needs it; a missing extra gives null.
        id_2 = getIntent().getStringExtra("id");

        initView();
        initListener();

        loadData();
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
        btnBackHome = BK.findById(this, R.id.back_home);
    }

    private void initListener() {
        btnBackHome.setOnClickListener(this);
    }

    private void loadData() {
        new CurrentRegisterSuccessTask(this, this)
                .addParam("id", id_2)
                .requestIndex();
    }

    @Override
    public void onClick(View v) {
CrashTrail.getInstance().onClickEventEnter(v, CurrentRegisterSuccessActivity.class);
        backHome();
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by the jump home; super.onBackPressed is not called.
        backHome();
    }

    private void backHome() {
        ActivityUtils.startActivity(this, AppContext.appContext().home());
    }

    @Override
    public void onLoadFinish(CurrentRegisterSuccessModel result) {
        // The barcode encodes the saved patient id, not a field of the result.
        Bitmap image = EncodingHandler.creatBarcode2(this, SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"), getScreenWidth(), 128, true);
        ivBarCode.setImageBitmap(image);
        tvPatientName.setText("姓名：" + result.name);
        tvPatientId.setText("ID：" + SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"));
        tvGender.setText("性别：" + SharedSaveUtils.getStringInfo(this, "Treated", "sex"));
        tvAge.setText("年龄：" + result.age);
        tvDepartment.setText(result.dept_name);
        tvCodeName.setText(result.clinic_lable);
        tvTreatDate.setText(result.date);
        tvTreatNo.setText(result.visit_no);
        tvLocation.setText(result.location);
        tvFee.setText(result.fee + "元");
        tvRegisterDate.setText(result.register_date);
        // Fixed text: the pay screen opens this one only for payment state 0.
        tvStatus.setText("支付成功");
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽
        return wm.getDefaultDisplay().getWidth();
    }

}

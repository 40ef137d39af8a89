/*
 * Shows the details of one booking and lets the user cancel it or go back to the home screen.
 * onCreate reads the mode and booking id from the intent, or restores them after recreation. It
 * then binds the views, sets the header and tip for the mode, and starts
 * UserBookHistoryDetailTask. The server result arrives in onLoadFinish, which fills the text
 * fields and draws a barcode of the stored patient id. The mode value (0, 1 or 2) decides the
 * title, which buttons appear and what the back key does.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.UserBookDetailModel;
import com.lanrelor.rubik.registration.task.CancelRegisterTask;
import com.lanrelor.rubik.registration.task.UserBookHistoryDetailTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.SharedSaveUtils;

import encoding.EncodingHandler;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class UserBookDetailActivity extends BaseLoadingActivity<UserBookDetailModel> implements View.OnClickListener {
    /**
     * Set in book() so a later cancel click can send this booking's reg_id.
     */
    UserBookDetailModel mDetail;

    TextView tvTips;
    ImageView ivBarcode;
    TextView tvBookTime;

    TextView tvPatientName;
    TextView tvPatientID;
    TextView tvGender;
    TextView tvAge;
    TextView tvDepartment;
    TextView tvCodeName;
    TextView tvFee;
    TextView tvOrderTime;

    TextView tvApproach;
    TextView tvAddress;
    TextView tvOrderNum;
    TextView tvPayType;

    Button btnCancel;
    Button btnBackHome;

    /**
     * Screen mode from the "type" extra, defaulting to 0. Modes 1 and 2 show the home button and
     * send back presses to the home screen. Mode 0 is the only one that can show the cancel
     * button. The fetch-ticket payment screens open this screen with mode 2.
     */
    int  type;
    /**
     * Booking id from the "id" extra; it is the only parameter of the detail request.
     */
    int bookId;
    /**
     * Set only through the setters or restored state; this class never reads it.
     */
    String phone;
    String order_id;
    private Class<? extends Activity> clazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_book_detail);
        // Order matters: initView branches on type, so type must be set first, and init() writes
        // to tvTips, so the views must exist before it runs.
        init(savedInstanceState);
        initView();
        init();
        initListener();
    }

    private void initView() {
        tvTips=BK.findById(this,R.id.tips);
        ivBarcode=BK.findById(this,R.id.bar_code);
        tvBookTime=BK.findById(this,R.id.book_time);

        tvPatientName=BK.findById(this,R.id.patient_name);
        tvPatientID=BK.findById(this,R.id.patient_id);
        tvGender=BK.findById(this,R.id.gender);
        tvAge=BK.findById(this,R.id.age);
        tvDepartment=BK.findById(this,R.id.department);
        tvCodeName=BK.findById(this,R.id.code_name);
        tvFee=BK.findById(this,R.id.fee);
        tvOrderTime=BK.findById(this,R.id.order_time);

        tvApproach=BK.findById(this,R.id.approach);
        tvAddress=BK.findById(this,R.id.address);
        tvOrderNum=BK.findById(this,R.id.order_num);
        tvPayType=BK.findById(this,R.id.pay_type);

        btnCancel=BK.findById(this,R.id.cancel);
        btnBackHome=BK.findById(this,R.id.back_home);

        // Mode 1 recolours the submit-step label; modes 0 and 2 hide the guide view instead.
        if(type ==1){
            TextView tvSubmit= BK.findById(this, R.id.register_submit);
            tvSubmit.setTextColor(Color.rgb(24, 178, 212));
        }else{
            BK.findById(this, R.id.guide).setVisibility(View.GONE);
        }

    }

    private void init(Bundle savedInstanceState) {
        // On a fresh start both extras default to 0 when absent. On recreation Bundles restores
        // all four saved fields, including phone and order_id.
        if (savedInstanceState==null){
            type = getIntent().getIntExtra("type", 0);
            bookId=getIntent().getIntExtra("id",0);//预约详情

        }else{
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init() {

        // Mode 2 sets only a title and leaves tvTips unchanged. A value other than 0, 1 or 2 sets
        // no header at all.
        switch (type) {
            case 0:
                new HeaderView(this).setTitle(R.string.register_info);
                tvTips.setText(getString(R.string.register_info_success));

                break;
            case 1:
                new HeaderView(this).setTitle(R.string.register_info_success).setHome();
                tvTips.setText(getString(R.string.register_info_success));

                break;
            case 2:
                new HeaderView(this).setTitle("取号成功").setHome();
                break;
        }
        // The detail request is sent on every creation, recreation included, because mDetail
        // itself is not saved. The result comes back through onLoadFinish.
        new UserBookHistoryDetailTask(this, this).addParam(bookId).requestIndex();
    }

    private void initListener() {
        btnCancel.setOnClickListener(this);
        btnBackHome.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves type, bookId, phone and order_id so init(Bundle) can restore them.
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Width of the default display in pixels; the barcode is drawn this wide.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onLoadFinish(UserBookDetailModel detail) {
        book(detail);
        // The barcode encodes the patient id stored under "Treated" in shared preferences, not a
        // field of the loaded detail. It is drawn screen-wide and 128 high.
        ivBarcode.setImageBitmap(EncodingHandler.creatBarcode2(this, SharedSaveUtils.getStringInfo(this, "Treated", "patient_id"), getScreenWidth(), 128, true));

    }

    private void book(UserBookDetailModel detail) {
        mDetail=detail;
        tvPatientName.setText("姓名："+detail.name);
        // ID and gender come from the stored current patient, not from the server's booking
        // detail.
        tvPatientID.setText("ID："+SharedSaveUtils.getStringInfo(this, "Treated",
                "patient_id"));
        tvGender.setText("性别："+SharedSaveUtils.getStringInfo(this, "Treated",
                "sex"));
        tvAge.setText("年龄："+detail.age);
        tvCodeName.setText(detail.outp_type_name);
        tvBookTime.setText(detail.Order_time);
        tvDepartment.setText(detail.dept_name);
        tvOrderTime.setText(detail.date);
        tvApproach.setText("手机APP预约");
        tvFee.setText(detail.clinic_fee + "元");
        tvOrderNum.setText(detail.visit_no);
        tvPayType.setText(detail.status);
        tvAddress.setText(detail.location);

        // Cancel needs both is_able_delete equal to "0" and mode 0. For example, mode 1 with "0"
        // still hides the button.
        if ("0".equals(detail.is_able_delete) && type==0){
            btnCancel.setVisibility(View.VISIBLE);
        }else{
            btnCancel.setVisibility(View.GONE);
        }

        if (type== 1 || type== 2)
            btnBackHome.setVisibility(View.VISIBLE);
        else
            btnBackHome.setVisibility(View.GONE);

    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, UserBookDetailActivity.class);
        // The two checks are independent; a view id can match at most one of them.
        if (v.getId() == R.id.back_home) {
            clazz = AppContext.appContext().home();
            ActivityUtils.startActivity(this, clazz);
        }
        if (v.getId() == R.id.cancel) {
            // Sends the cancel request for the reg_id of the detail loaded in book().
            new CancelRegisterTask(this, this).setClass(mDetail.reg_id).requestIndex();
        }

    }

    @Override
    public void onBackPressed() {
        // Modes 1 and 2 open the home screen instead of closing this one. Mode 0 keeps the normal
        // back behaviour.
        if (type== 1 || type== 2) {
            clazz = AppContext.appContext().home();
            ActivityUtils.startActivity(this, clazz);
        }else{
            super.onBackPressed();
        }
    }
}

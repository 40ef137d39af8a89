/*
 * Detail screen for one registration order, which requests the booking details for an id when it
 * is created. On first creation type and id come from the intent extras; after recreation they
 * come from the saved bundle through the generated Icicle helper. type picks the header: 0 gives a
 * title without the home button, 1 gives a title with it.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.model.UserBookDetailModel;
import com.lanrelor.rubik.registration.task.UserBookHistoryDetailTask;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class RegisterPayActivity extends BaseLoadingActivity<UserBookDetailModel> {

    /**
     * order_id and phone are set only through the setters below, and they are kept across
     * recreation together with type and id.
     */
    String order_id;
    String phone;
    int type;
    int id;

    RelativeLayout content;
    TextView position;
    TextView name;
    TextView dept;
    TextView date;
    TextView fee;
    TextView address;
    TextView patient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_detail_pay);
        initView();
        // Must run before init(), which reads type and id to choose the header and build the
        // request.
        init(savedInstanceState);
        init();
    }

    private void initView() {
        content = BK.findById(this, R.id.content);
        name = BK.findById(this, R.id.register_pay_name);
        position = BK.findById(this, R.id.register_pay_position);
        dept = BK.findById(this, R.id.register_pay_dept);
        date = BK.findById(this, R.id.register_pay_date);
        address = BK.findById(this, R.id.register_pay_address);
        patient = BK.findById(this, R.id.register_pay_patient);
        fee = BK.findById(this, R.id.register_pay_fee);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Both default to 0 when the extras are missing, so the request is then made with id
            // 0.
            type = getIntent().getIntExtra("type", 0);
            id = getIntent().getIntExtra("id", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init() {
        // For any type other than 0 or 1, no HeaderView is created.
        switch (type) {
            case 0:
                new HeaderView(this).setTitle(R.string.register_info);
                break;
            case 1:
                new HeaderView(this).setHome().setTitle(R.string.register_info);
                break;
        }
        new UserBookHistoryDetailTask(this, this).addParam(id).requestIndex();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes all four fields so that init(Bundle) restores them instead of reading the intent
        // again.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(UserBookDetailModel result) {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOrderId(String id) {
        this.order_id = id;
    }
}

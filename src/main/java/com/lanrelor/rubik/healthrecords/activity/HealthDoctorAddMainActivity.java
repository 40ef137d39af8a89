/*
 * Entry screen for adding a doctor. It loads a doctor list through DoctorAddListTask and offers
 * three routes. The invite-code button opens HealthInvitationcodeGetActivity, and the header's
 * right button opens HealthDoctorAddSearchActivity. The scan button starts BarCodeActivity for
 * result with type "1", and a returned barcode is forwarded to HealthDoctorAddApplyActivity as its
 * "barcode" extra.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.BarCodeActivity;
import com.lanrelor.rubik.healthrecords.adapter.HealthDataAddDoctorListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;
import com.lanrelor.rubik.healthrecords.task.DoctorAddListTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@SuppressWarnings("ALL")
@Instrumented
public class HealthDoctorAddMainActivity extends BaseLoadViewActivity<ArrayList<ListItemAddDoctorModel>> implements View.OnClickListener {
    ListView list;
    @Icicle
    long class_id;
    ImageButton yqm, sys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_health_data_add_doctor_main);

        HeaderView header = new HeaderView(this);
        // The header's right button gets the search drawable; its view, header_right_small, is
        // wired to scaning in initData.
        header.setTitle(R.string.health_data_invitationclde_title).setRightBackgroud(R.drawable.btn_title_search);

        initData();
        
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initData() {
        findViewById(R.id.header_right_small).setOnClickListener(this);
        sys = BK.findById(this, R.id.sys);
        sys.setOnClickListener(this);
        yqm = BK.findById(this, R.id.yqm);
        yqm.setOnClickListener(this);
        list = BK.findById(this, R.id.list);
        // The list request starts as soon as the views are bound; its result arrives in
        // onLoadFinish.
        new DoctorAddListTask(this, this).requestIndex();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions are needed: request 100 matches sys, result 200 is the scanner's
        // success code, and a null data would make getStringExtra throw.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            Intent intent = new Intent(this, HealthDoctorAddApplyActivity.class);
            intent.putExtra("barcode", data.getStringExtra("barcode"));
            startActivityForResult(intent, 1001);
        }
    }

    public void yqm() {
        Intent intent = new Intent(this, HealthInvitationcodeGetActivity.class);
        startActivity(intent);
    }

    public void sys() {
        Intent OpenCameraIntent = new Intent(this, BarCodeActivity.class);
        // The "1" type extra is passed to BarCodeActivity with the scan request.
        OpenCameraIntent.putExtra("type", "1");
        startActivityForResult(OpenCameraIntent, 100);
    }

    public void scaning() {
        startActivity(new Intent(this, HealthDoctorAddSearchActivity.class));
    }

    /**
     * Tells the loading base class which view of this layout to use while loading (loading_view);
     * contentResId names the view holding the loaded content.
     */
    @Override
    protected int loadResId() {
        return R.id.loading_view;
    }

    @Override
    protected int contentResId() {
        return R.id.content_view;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemAddDoctorModel> result) {
        // A new adapter is built on each load and replaces the previous one.
        HealthDataAddDoctorListAdapter adapter = new HealthDataAddDoctorListAdapter(this, result);
        list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
    	// Reports the click to CrashTrail, then dispatches by view id; ids other than the three
    	// listed are ignored.
    	CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.yqm)
            yqm();
        else if (v.getId() == R.id.sys)
            sys();
        else if (v.getId() == R.id.header_right_small)
            scaning();

    }
}

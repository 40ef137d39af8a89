/*
 * Shows a hospital's details fetched by HospitalDetailTask when the activity is created, with two
 * buttons that open the surroundings and location screens. BaseLoadViewActivity is given the ids
 * of the loading view and the content scroll view, and the fetched HospitalDetail arrives in
 * onLoadFinish, which fills the text views and builds the HospitalLocationModel. Both buttons
 * check loadFinish, which is set only after the model is assigned, so taps before the data arrives
 * do nothing and the model passed on is never null.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.location.model.HospitalDetail;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.task.HospitalDetailTask;
import com.lanrelor.rubik.location.utils.BaiduMapInit;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class HospitalDetailActivity extends BaseLoadViewActivity<HospitalDetail> {
    TextView name;
    TextView place;
    TextView traffic;
    TextView web;
    TextView phone;
    TextView depart;
    TextView descrip;


    private HospitalLocationModel locationModel;
    private boolean loadFinish;

    @Override
    protected void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        setContentView(R.layout.layout_hospital_description);
        // ui() must run after setContentView, since it looks up views in the inflated layout.
        ui();
        new HeaderView(this).setTitle(R.string.hospital_detail_title);
        new HospitalDetailTask(this, this).requestIndex();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void ui() {
        name = BK.findById(this, R.id.hospital_detail_name);
        place = BK.findById(this, R.id.hospital_detail_place);
        traffic = BK.findById(this, R.id.hospital_detail_traffic);
        web = BK.findById(this, R.id.hospital_detail_web);
        phone = BK.findById(this, R.id.hospital_detail_phone);
        depart = BK.findById(this, R.id.hospital_detail_depart);
        descrip = BK.findById(this, R.id.hospital_detail_descrip);

        findViewById(R.id.hospital_detail_navigation_perihery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HospitalDetailActivity.class);
                // Ignored until onLoadFinish has built locationModel; the location button below
                // follows the same rule.
                if(loadFinish) {
                    Intent intent = new Intent(HospitalDetailActivity.this, HospitalperiheryActivity.class);
                    intent.putExtra("model", locationModel);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.hospital_detail_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HospitalDetailActivity.class);
                if(loadFinish) {
                    Intent intent = new Intent(HospitalDetailActivity.this, HospitalLocationActivity.class);
                    intent.putExtra("model", locationModel);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {

        // Id of the loading indicator in layout_hospital_description; contentResId returns the
        // scroll view that holds the details.
        return R.id.hospital_detail_loading;
    }

    @Override
    protected int contentResId() {

        return R.id.hospital_detail_scroll;
    }

    @Override
    public void onLoadFinish(HospitalDetail result) {

        // Coordinates, name and city come from BaiduMapInit's static fields, not from the fetched
        // result, so both buttons point at the same place whatever the server returns.
        locationModel = new HospitalLocationModel();
        locationModel.latitude = BaiduMapInit.latitude;
        locationModel.longitude = BaiduMapInit.longitude;
        locationModel.name = BaiduMapInit.name;
        locationModel.city = BaiduMapInit.city;

        loadFinish = true;
        name.setText(result.name);
        place.setText(result.address);
        traffic.setText(result.traffic);
        web.setText(result.webSite);
        phone.setText(result.tel);
        depart.setText(result.specialty);
        // The description is HTML and is converted to styled text rather than shown with its tags.
        descrip.setText(Html.fromHtml(result.description));

        loadFinish = true;
    }
}

/*
 * Shows the health encyclopedia menu and starts one screen per entry. onCreate sets this activity
 * as the click listener of ten views. onClick compares the clicked view's id with the same ten ids
 * to pick the Activity to start, and an id outside the chain starts nothing. A new entry needs
 * both a listener line in onCreate and a branch in onClick.
 */
package com.lanrelor.rubik.healthpedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.disease.activity.bycommon.DiseaseCommonListActivity;
import com.lanrelor.rubik.disease.activity.bydepart.DiseaseDepartFristListActivity;
import com.lanrelor.rubik.disease.activity.byletter.DiseaseLetterActivity;
import com.lanrelor.rubik.disease.activity.search.DiseaseSearchActivity;
import com.lanrelor.rubik.healthpedia.fristaid.FristAidFristListActivity;
import com.lanrelor.rubik.healthpedia.tools.ToolListActivity;
import com.lanrelor.rubik.healthpedia.vaccine.VaccineActivity;
import com.lanrelor.rubik.medicine.activity.byclass.MedicineClassListActivity;
import com.lanrelor.rubik.medicine.activity.bycommon.MedicineTopListActivity;
import com.lanrelor.rubik.medicine.activity.byfirstaid.MedicineFirstAidListActivity;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * 健康百科 categories: first aid, vaccines, health tools, diseases and medicines, each entry opens
 * its screen.
 */
@Instrumented
public class HealthCategoryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls wrap all of onCreate's work for the monitoring agent.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_health_category);
        new HeaderView(this).setHome().setTitle(R.string.health_category_title);
        // Each view is looked up only to register this listener, and none is kept in a field.
        BK.findById(this, R.id.health_category_first_aid).setOnClickListener(this);
        BK.findById(this, R.id.health_category_vaccine).setOnClickListener(this);
        BK.findById(this, R.id.health_category_tools).setOnClickListener(this);
        // Four disease entries follow: by department, by letter, the common list and search.
        BK.findById(this, R.id.health_category_disease_depart).setOnClickListener(this);
        BK.findById(this, R.id.health_category_disease_letter).setOnClickListener(this);
        BK.findById(this, R.id.health_category_disease_common).setOnClickListener(this);
        BK.findById(this, R.id.health_category_disease_search).setOnClickListener(this);
        // Three medicine entries follow: by class, the top list and first aid.
        BK.findById(this, R.id.health_category_medicine_class).setOnClickListener(this);
        BK.findById(this, R.id.health_category_medicine_top).setOnClickListener(this);
        BK.findById(this, R.id.health_category_medicine_first_aid).setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // Records the click for the crash trail before any screen is started.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        // Each branch starts its screen with no extras; this activity is not finished, so Back
        // returns to the menu.
        if (id == R.id.health_category_first_aid) {
            startActivity(new Intent(this, FristAidFristListActivity.class));
        } else if (id == R.id.health_category_vaccine) {
            startActivity(new Intent(this, VaccineActivity.class));
        } else if (id == R.id.health_category_tools) {
            startActivity(new Intent(this, ToolListActivity.class));
        } else if (id == R.id.health_category_disease_depart) {
            startActivity(new Intent(this, DiseaseDepartFristListActivity.class));
        } else if (id == R.id.health_category_disease_letter) {
            startActivity(new Intent(this, DiseaseLetterActivity.class));
        } else if (id == R.id.health_category_disease_common) {
            startActivity(new Intent(this, DiseaseCommonListActivity.class));
        } else if (id == R.id.health_category_disease_search) {
            startActivity(new Intent(this, DiseaseSearchActivity.class));
        } else if (id == R.id.health_category_medicine_class) {
            startActivity(new Intent(this, MedicineClassListActivity.class));
        } else if (id == R.id.health_category_medicine_top) {
            startActivity(new Intent(this, MedicineTopListActivity.class));
        } else if (id == R.id.health_category_medicine_first_aid) {
            startActivity(new Intent(this, MedicineFirstAidListActivity.class));
        }
    }
}

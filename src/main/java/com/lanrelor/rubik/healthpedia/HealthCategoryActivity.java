package com.lanrelor.rubik.healthpedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.fristaid.FristAidFristListActivity;
import com.lanrelor.rubik.healthpedia.tools.ToolListActivity;
import com.lanrelor.rubik.healthpedia.vaccine.VaccineActivity;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * 健康百科 categories: first aid, vaccines and health tools, each entry opens its screen.
 */
@Instrumented
public class HealthCategoryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_health_category);
        new HeaderView(this).setHome().setTitle(R.string.health_category_title);
        BK.findById(this, R.id.health_category_first_aid).setOnClickListener(this);
        BK.findById(this, R.id.health_category_vaccine).setOnClickListener(this);
        BK.findById(this, R.id.health_category_tools).setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.health_category_first_aid) {
            startActivity(new Intent(this, FristAidFristListActivity.class));
        } else if (id == R.id.health_category_vaccine) {
            startActivity(new Intent(this, VaccineActivity.class));
        } else if (id == R.id.health_category_tools) {
            startActivity(new Intent(this, ToolListActivity.class));
        }
    }
}

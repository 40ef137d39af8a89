/*
 * Menu screen that opens one of eight self-test tools when its image is tapped. It also holds
 * RESULT_STRING, the extra key the tool screens here use to pass their computed text to
 * ToolResultActivity. This activity is not finished when a tool opens, and those tool screens
 * finish themselves after launching a result. Back from a result therefore returns here.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ToolListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key for the result text carried in the Intent to ToolResultActivity; senders and the reader
     * must use the same value.
     */
    public static final String RESULT_STRING = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket the whole of onCreate, both using this class's
        // name.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_list);
        new HeaderView(this).setTitle(R.string.tool_title);
        BK.findById(this, R.id.iv_tool_bmi).setOnClickListener(this);
        BK.findById(this, R.id.iv_tool_childbrith).setOnClickListener(this);
        BK.findById(this, R.id.iv_tool_fattyliver).setOnClickListener(this);
        BK.findById(this, R.id.iv_tool_hepatitisb).setOnClickListener(this);
        BK.findById(this, R.id.iv_tool_hypertension).setOnClickListener(this);
        BK.findById(this, R.id.iv_tool_prostatitis).setOnClickListener(this);
        BK.findById(this, R.id.iv_tool_smoke).setOnClickListener(this);
        BK.findById(this, R.id.iv_tool_whr).setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        // Records the tap before dispatching. An id not listed below still creates an Intent but
        // starts nothing.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        // One Intent serves every branch; only its target class changes with the tapped id.
        Intent intent = new Intent();
        if (id == R.id.iv_tool_bmi) {
            intent.setClass(this, ToolBMIActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_tool_childbrith) {
            intent.setClass(this, ToolChildbrithActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_tool_fattyliver) {
            intent.setClass(this, ToolFattyLiverActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_tool_hepatitisb) {
            intent.setClass(this, ToolHeptitesbActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_tool_hypertension) {
            intent.setClass(this, ToolHypertensionActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_tool_prostatitis) {
            intent.setClass(this, ToolProstatitisActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_tool_smoke) {
            intent.setClass(this, ToolSmokeActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_tool_whr) {
            intent.setClass(this, ToolWHRActivity.class);
            startActivity(intent);
        }
    }
}

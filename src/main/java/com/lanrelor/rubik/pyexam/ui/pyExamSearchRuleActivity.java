/*
 * Screen that shows the exam booking rules as plain text. onCreate starts a PyExamRuleTask,
 * passing this activity as both arguments. The loaded text comes back through OnloadFinish, which
 * writes it into the content view.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.task.PyExamRuleTask;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * 检查预约规则
 */
@Instrumented
public class pyExamSearchRuleActivity extends BaseActivity implements View.OnClickListener {
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        setContentView(R.layout.layout_py_mian_rule);
        super.onCreate(savedInstanceState);
        // The content view is looked up before the task starts, because OnloadFinish writes into
        // it.
        content = BK.findById(this, R.id.content);
        new HeaderView(this).setTitle(getString(R.string.pyexam_menu_main_3));
        new PyExamRuleTask(this, this).requestIndex();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    /**
     * Only records the click with CrashTrail; it triggers no other action.
     */
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, pyExamSearchRuleActivity.this);
    }

    /**
     * Callback from the rule task; the whole text replaces whatever the view held.
     */
    public void OnloadFinish(String text) {

        content.setText(text);

    }
}

/*
 * Shows the registration failure screen. The return button, the small header-left view and the
 * back key all lead to CurrentRegisterNoteActivity. Each lifecycle override wraps its super call
 * in ActivityInfo tracing calls, with a start call before and an end call after where both are
 * present.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.pelvofen.utils.ActivityUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;

@Instrumented
public class CurrentRegisterPayFailActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_current_register_pay_fail);
        new HeaderView(this).setTitle("挂号失败");
        initListener();
ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initListener() {
        BK.findById(this, R.id.back_register).setOnClickListener(this);
        BK.findById(this, R.id.header_left_small).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
// Both registered views land here, so no id check is needed.
CrashTrail.getInstance().onClickEventEnter(v, this);
        backRegister();
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by the same jump to the notice screen; super.onBackPressed is not
        // called.
        backRegister();
    }

    private void backRegister() {
        ActivityUtils.startActivity(this, CurrentRegisterNoteActivity.class);
    }
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
ActivityInfo.stopActivity();
    }

}

/*
 * Shows a static notice page with a titled header and a back button, and reports each lifecycle
 * step to the ActivityInfo tracer around the matching super call.
 */
package com.lanrelor.rubik.doctor;

import android.app.Activity;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import zj.health.patient.HeaderView;

@Instrumented
public class EminentDoctorActivity extends Activity {
    @Override
    protected void onCreate(Bundle instance) {
        // The start and end trace calls bracket super.onCreate, setContentView and the header
        // setup, so the timing covers layout inflation.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(instance);
        setContentView(R.layout.eminentdoctor);
        new HeaderView(this).setTitle("“名医特需门诊”预约挂号须知").setBack();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing is reported only after super.finish returns.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is reported before super.onPause, while stop is reported only after super.onStop
        // returns.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace opens before super.onResume and closes after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

/*
 * Shows the disclaimer page from a fixed layout under a header titled with the more_s string. It
 * has no interaction of its own beyond what BaseActivity provides.
 */
package com.lanrelor.rubik.more;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.umed.rubik.more.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class MoreDisclaimerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls wrap super.onCreate and the layout setup so the whole creation is
        // measured.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_disclaimer);
        new HeaderView(this).setTitle(R.string.more_s);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

}

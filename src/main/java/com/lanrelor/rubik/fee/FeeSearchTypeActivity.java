/*
 * An entry screen with two choices, each opening FeeSearchMainActivity with a different "type"
 * extra. That value then travels on to the search fragment and the result screens, where 2 selects
 * the inpatient behaviour and 1 the outpatient behaviour. The trace calls bracket the setup so
 * that the layout, title and listeners are all in place when tracing ends.
 */
package com.lanrelor.rubik.fee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class FeeSearchTypeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fee_type_select);
        new HeaderView(this).setTitle(getString(R.string.fee_main_title)).setHome();
        findViewById(R.id.fee_main_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,FeeSearchTypeActivity.class);
                // Type 2 gives the inpatient title in FeeSearchMainActivity and makes the fragment
                // hide the quick queries and the custom range controls.
                startActivity(new Intent(FeeSearchTypeActivity.this, FeeSearchMainActivity.class).putExtra("type",2));

            }
        });
        findViewById(R.id.fee_main_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view,FeeSearchTypeActivity.class);
                // Type 1 leads to the outpatient title, and the fragment's submit button then
                // opens the paid clinic list.
                startActivity(new Intent(FeeSearchTypeActivity.this, FeeSearchMainActivity.class).putExtra("type",1));

            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
}

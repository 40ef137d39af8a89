/*
 * Screen that shows CheckRecordClassListFragment in list_container with an add button that opens
 * CheckItemListActivity. The fragment is refreshed through forceRefresh when the activity receives
 * a new intent, and when a request with code 1001 comes back with result 1002.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class CheckRecordClassListActivity extends BaseFragmentActivity {

    private CheckRecordClassListFragment fragment;
    private Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_record_class_list);
        submit = BK.findById(this, R.id.submit);
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.check_record_title);
        BK.inject(this);
        // The submit button is shown and relabelled as an add button.
        ViewUtils.setGone(findViewById(R.id.submit), false);
        submit.setText(R.string.add);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CheckRecordClassListActivity.class);
                add();
            }
        });
        initUI();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void add() {
        startActivity(new Intent(this, CheckItemListActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request and result pair refreshes the list; every other result goes to the
        // base class.
        if(requestCode == 1001 && resultCode == 1002) {
            if(fragment != null){
                fragment.forceRefresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initUI() {
        fragment = CheckRecordClassListFragment.newInstance();
        // replace runs on every onCreate, so after recreation a new fragment takes the container
        // and the field points at it.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(fragment != null){
            fragment.forceRefresh();
        }
    }

    private void init(Bundle savedInstanceState){
        // The bundle is null on first launch and is passed through unchanged.
        BI.restoreInstanceState(this, savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }
}

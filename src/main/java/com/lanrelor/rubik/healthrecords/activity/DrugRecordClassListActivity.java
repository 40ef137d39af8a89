/*
 * Hosts a DrugRecordClassListFragment above an add button. The button opens DrugRecordAddActivity
 * in add mode with request code 1001. When that screen returns result 1002, the fragment is
 * force-refreshed; every other result goes to the superclass.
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
import com.lanrelor.rubik.healthrecords.fragment.DrugRecordClassListFragment;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DrugRecordClassListActivity extends BaseFragmentActivity {

    /**
     * Keeps a reference to the fragment added in initUI, so onActivityResult can refresh it.
     */
    private DrugRecordClassListFragment f;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_btn);
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.drug_record_title);
        ViewUtils.setGone(findViewById(R.id.submit), false);
        initUI();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    public void add() {
        // -1L is passed as a long so the add screen's getLongExtra finds it; an int extra would be
        // read back as the default 0, which means edit mode there.
        startActivityForResult(new Intent(this,DrugRecordAddActivity.class).putExtra("class_id", -1L),1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: 1001 is this screen's request, and 1002 is what
        // DrugRecordAddActivity returns after a successful save.
        if (requestCode==1001 && resultCode==1002){
            // Skips the refresh if initUI has not yet created the fragment.
            if (f!=null){
                f.forceRefresh();
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initUI() {
        submit = BK.findById(this, R.id.submit);
        submit.setText(R.string.add);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DrugRecordClassListActivity.class);
                add();
            }
        });
        f=DrugRecordClassListFragment.newInstance(1L);
        // replace runs on every onCreate, so after recreation a new fragment takes the place of
        // any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container,f).commit();
    }

    private void init(Bundle savedInstanceState) {
        // Called with the raw saved state, which is null on first creation.
        BI.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }


}

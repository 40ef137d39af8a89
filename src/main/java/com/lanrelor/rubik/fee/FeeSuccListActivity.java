/*
 * Shows the user's paid-fee records in one container with two toggle buttons: btn_out shows
 * UserFeeHistoryFragment and btn_in shows UserFeeHistoryFragment2, and each fragment is built with
 * idCard. On first creation, type and idCard come from intent extras. After recreation, Bundles
 * restores them from what onSaveInstanceState wrote. onCreate runs init(Bundle) before init()
 * because the fragments need idCard to be set.
 */
package com.lanrelor.rubik.fee;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class FeeSuccListActivity extends BaseFragmentActivity implements View.OnClickListener {
    int type;
    String idCard;

    TextView btn_out;
    Button btn_in;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_fee);

        init(savedInstanceState);
        init();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init(Bundle savedInstanceState){
        if(savedInstanceState == null) {
            // A missing "type" extra keeps the field's current value, which is 0 on a fresh
            // instance.
            type = getIntent().getIntExtra("type", type);
            idCard = getIntent().getStringExtra("id_card");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init(){
        new HeaderView(this).setTitle("\u6211\u7684\u7f34\u8d39\u8bb0\u5f55");
        // A restored list is kept; otherwise the first list is shown. The buttons' selected states follow the list shown.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.list_container);
        if (current == null) {
            replace(UserFeeHistoryFragment.newInstance(idCard));
        }

        btn_out = BK.findById(this, R.id.btn_out);
        // With nothing restored, current is null, so btn_out is selected to match the list just
        // added.
        btn_out.setSelected(!(current instanceof UserFeeHistoryFragment2));
        btn_out.setOnClickListener(this);
        btn_in = BK.findById(this, R.id.btn_in);
        btn_in.setSelected(current instanceof UserFeeHistoryFragment2);
        btn_in.setOnClickListener(this);
    }

    private void replace(Fragment f){
        // Whatever list is in the container is swapped out; commit schedules the change rather
        // than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, f).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves type and idCard so a recreated activity takes them from here instead of the
        // intent.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Tapping the already-selected button still swaps in a fresh fragment, so that list
        // reloads.
        if (v.getId() == R.id.btn_out) {
            btn_out.setSelected(true);
            btn_in.setSelected(false);
            replace(UserFeeHistoryFragment.newInstance(idCard));
        }

        if (v.getId() == R.id.btn_in) {
            btn_in.setSelected(true);
            btn_out.setSelected(false);
            replace(UserFeeHistoryFragment2.newInstance(idCard));
        }

    }
}

/*
 * Start screen for this section, offering two choices. The first opens the card manager activity,
 * named by class string with "from" set to 2, and waits for its result under request code 10001.
 * onActivityResult then passes the returned TreateCardModel on to pyExamRegisterMenuActivity. The
 * second choice opens pyExamSearchConditionActivity directly and expects no result.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.pyexam.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.model.TreateCardModel;

@Instrumented
public class pyExamSearchDetailMainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_py_mian);
        super.onCreate(savedInstanceState);
        new HeaderView(this).setHome().setTitle(getString(R.string.pyexam_main_title));

        initView();
    }

    /**
     * Both options share this activity as their click listener, so onClick tells them apart by
     * view id.
     */
    private void initView() {

        BK.findById(this, R.id.pyexam_main_type1).setOnClickListener(this);
        BK.findById(this, R.id.pyexam_main_type2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logs the click with CrashTrail before any branching, so both options and any other view
        // routed here are recorded.
        CrashTrail.getInstance().onClickEventEnter(v, pyExamSearchDetailMainActivity.class);
        if (v.getId() == R.id.pyexam_main_type1) {
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            // The target is named by a string, not a class reference, so a renamed or missing
            // activity fails only at runtime, when startActivityForResult is called.
            intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            // 10001 must match the requestCode check in onActivityResult, or the chosen card is
            // never forwarded.
            startActivityForResult(intent, 10001);
        }
        if (v.getId() == R.id.pyexam_main_type2) {
            startActivity(new Intent(pyExamSearchDetailMainActivity.this, pyExamSearchConditionActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick can return no intent; this early exit keeps the getParcelableExtra call
        // below from running on null.
        if (data == null) {
            return;
        }
        if (requestCode == 10001) {
            // Reads the card under the same "data" key and passes it unchanged to the register
            // menu screen.
            TreateCardModel model = data.getParcelableExtra("data");
            startActivity(new Intent(this, pyExamRegisterMenuActivity.class).putExtra("data", model));
        }
    }
}

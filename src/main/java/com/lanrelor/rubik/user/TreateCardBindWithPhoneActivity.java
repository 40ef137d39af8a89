/*
 * Lets the user type a phone number and an id card for a patient card passed in by the previous
 * screen, then sends them with the card's patient id and name to bind the card. onCreate reads the
 * card and wires the views. The submit button runs the checks and starts the bind task, and
 * onLoadFinish confirms success and opens the card manager.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.user.model.UserTreateCardModel;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

/**
 * Binds a found card ("info") whose stored phone or id card is not valid: the user types them.
 */
@Instrumented
public class TreateCardBindWithPhoneActivity extends BaseLoadingActivity<Integer> {
    private UserTreateCardModel info;
    EditText phone;
    EditText idcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_bind_phone);
        new HeaderView(this).setTitle(R.string.treate_card_bind_title);
        // A UserTreateCardModel must be put under "info" by the caller, since its name is read on
        // the next lines.
        info = getIntent().getParcelableExtra("info");
        TextView name = BK.findById(this, R.id.name);
        name.setText(info.name);
        phone = BK.findById(this, R.id.user_phone);
        idcard = BK.findById(this, R.id.user_idcard);
        Button submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded for the crash trail before the submit logic runs, so a
                // crash inside submit still has the click in its trail.
                CrashTrail.getInstance().onClickEventEnter(v, TreateCardBindWithPhoneActivity.class);
                submit();
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void submit() {
        // The phone is checked first, so a bad phone and a bad id card together show only the
        // phone message.
        if (!ValidUtils.isValidPhoneNumber(phone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!ValidUtils.isValidIdCard(idcard)) {
            Toaster.show(this, R.string.valid_idcard);
        } else {
            // This activity is handed to the task twice; onLoadFinish below is where a finished
            // bind arrives.
            TreateCardBindTask task = new TreateCardBindTask(this, this);
            task.addParameter("patientId", info.patient_id);
            task.addParameter("name", info.name);
            task.addParameter("phone", phone.getText().toString());
            // The id card is sent trimmed, while the phone is sent as typed.
            task.addParameter("idCard", idcard.getText().toString().trim());
            task.request();
        }
    }

    @Override
    public void onLoadFinish(Integer t) {
        Toaster.show(this, R.string.tip_bind_success);
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }
}

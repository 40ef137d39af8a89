/*
 * Changes the password using three fields: old, new and confirmation. A shared text watcher keeps
 * the submit button enabled only while all three hold non-blank text. submit validates the input
 * and starts UpdatePassTask, and the activity closes with result code 1002 when a
 * RegisterSuccessEvent arrives on the bus.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.UpdatePassTask;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

@Instrumented
public class UpdatePassActivity extends BaseLoadingActivity<Void> {
    EditText oldPass;
    EditText newPass;
    EditText configPass;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_pass);
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.user_change_pass_title);
        ui();
        init();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    private void ui() {
        submit = BK.findById(this, R.id.submit);
        oldPass = BK.findById(this, R.id.user_old_pass);
        newPass = BK.findById(this, R.id.user_new_pass);
        configPass = BK.findById(this, R.id.user_config_pass);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UpdatePassActivity.class);
                submit();
            }
        });
    }

    private void init() {
        oldPass.addTextChangedListener(submitStatus);
        newPass.addTextChangedListener(submitStatus);
        configPass.addTextChangedListener(submitStatus);
    }


    /**
     * One watcher serves all three fields, so any edit re-evaluates the whole form.
     */
    private TextWatcherAdapter submitStatus = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(isEnbale());
        }
    };

    /**
     * Checks for blank text only, after trimming: "  " disables the button, while format rules are
     * left to submit.
     */
    private boolean isEnbale() {
        return !TextUtils.isEmpty(oldPass.getText()
                .toString().trim())
                && !TextUtils.isEmpty(newPass.getText()
                .toString().trim())
                && !TextUtils.isEmpty(configPass.getText()
                .toString().trim());
    }

    /**
     * Checks run in order. Each field's untrimmed text must pass ValidUtils.isValidPass, then new
     * and confirmation must match; the first failure shows its toast and sends nothing. Only the
     * old and new passwords go to UpdatePassTask.
     */
    public void submit() {
        if (!ValidUtils.isValidPass(oldPass.getText().toString()) ||
                !ValidUtils.isValidPass(newPass.getText().toString()) ||
                !ValidUtils.isValidPass(configPass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(newPass.getText().toString(), configPass.getText().toString())) {
            Toaster.show(this, R.string.user_pass_not_same);
        } else {
            new UpdatePassTask(this, this)
                    .setClass(oldPass.getText().toString(),
                            newPass.getText().toString())
                    .requestIndex();
        }
    }


    @Override
    protected void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();

        // The Otto bus delivers RegisterSuccessEvent only while the activity is registered,
        // between onResume and onPause.
        BusProvider.getInstance().register(this);

        // Watchers fire only on edits, so the button state is recomputed here for text already
        // present when the activity resumes.
        submit.setEnabled(isEnbale());
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

    @Override
    protected void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();

        BusProvider.getInstance().unregister(this);
	}

    /**
     * Does nothing; the screen closes only in success.
     */
    @Override public void onLoadFinish(Void result) {
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        setResult(1002);
        finish();
    }


}

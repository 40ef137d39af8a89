/*
 * Lets the user enter or confirm an invitation code and submit it through DoctorInvatationNewTask.
 * onLoadFinish receives the resulting doctor group and opens HealthDoctorInvitationNewActivity for
 * it. The code starts from a "barcode" intent extra or from saved state, and the submit button is
 * enabled only while the field holds text. init must run before initUI, because initUI uses the
 * views that init looks up.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.lanrelor.rubik.healthrecords.task.DoctorInvatationNewTask;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class HealthInvitationcodeGetActivity extends BaseLoadingActivity<ListItemDoctorGroupModel> implements TextWatcher {

    /**
     * Package-private so the same-package state helper can read and write it. It holds the initial
     * code, and later edits in the EditText are not copied back into it.
     */
    String barcode;
    private EditText code;
    private Button submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_check_invitationclde);

        init(savedInstanceState);
        initUI();

        new HeaderView(this)
                .setTitle(R.string.health_data_invitationclde_title);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        // The intent extra is read only when there is no saved state; on recreation the saved
        // barcode is used instead.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("barcode"))
                barcode = getIntent().getStringExtra("barcode");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        this.code = BK.findById(this,R.id.code_edit);
        this.submit = BK.findById(this,R.id.submit);
        this.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HealthInvitationcodeGetActivity.class);
                submit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initUI() {
        submit.setText(R.string.health_data_invitationclde_title_3);
        // The field is still empty here, so the button starts disabled. The watcher is added
        // before setText, so afterTextChanged enables the button when barcode is non-empty.
        submit.setEnabled(isEnable());
        code.addTextChangedListener(this);
        code.setText(barcode);
    }

    public void submit() {
        // The code is trimmed and the second parameter is always an empty string; the activity is
        // passed in both constructor slots.
        new DoctorInvatationNewTask(this, this)
                .setParams(code.getText().toString().trim(), "")
                .requestIndex();
    }


    private boolean isEnable() {
        // This checks the untrimmed text, so a code made only of spaces enables the button but is
        // sent as an empty string.
        return !TextUtils.isEmpty(code.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }



    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs on every edit, including the programmatic setText in initUI.
        submit.setEnabled(isEnable());
    }

    @Override
    public void onLoadFinish(ListItemDoctorGroupModel item) {
        // Forwards the group's type, id and name as the class_type, class_id and class_name
        // extras.
        Intent intent = new Intent(this, HealthDoctorInvitationNewActivity.class);
        intent.putExtra("class_type",item.type);
        intent.putExtra("class_id",item.id);
        intent.putExtra("class_name",item.name);
        startActivity(intent);
    }
}

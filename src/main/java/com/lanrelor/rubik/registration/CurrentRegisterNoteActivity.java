/*
 * Shows the registration notice screen and sends the user down one of two same-day registration
 * paths, both keyed on the patient saved under the "Treated" group through SharedSaveUtils. The
 * first button needs a login. It then either requests the patient's department history by ID card
 * or, when no patient is saved, opens the card manager with request code 2. The history list
 * arrives in onLoadFinish, which forwards it with the card to the department choice screen. The
 * second button goes straight to the department list with the stored card, or through the card
 * manager with request code 4. onResume rereads the saved patient, so a patient picked on another
 * screen is used on return.
 */
package com.lanrelor.rubik.registration;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.ListItemDeptChoiceModel;
import com.lanrelor.rubik.registration.task.RegisterDeptHistoryTask;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;

/**
 * Description 挂号须知
 */
@Instrumented
public class CurrentRegisterNoteActivity extends BaseLoadingActivity<ArrayList<ListItemDeptChoiceModel>> implements View.OnClickListener {
    View more;
    ImageView open;
    String action = "";
    String patient_id = "";
    TextView patient_name;
    public static boolean isRreateCardNecessary = false;
    public static boolean isRreateCardBound = false;
    public static boolean isScheduleIndexOnly = false;
    // 控制第二个提交按钮的显示
    public static boolean isSequenceChekShow = false;
    public static boolean isGenderInfoShow = true;//显示性别信息
    /**
     * Intent action strings for RegisterDeptChoiceActivity. They are public, static and not final,
     * so any code can reassign them, and the new value holds for every later launch in the
     * process.
     */
    public static String appoiontmentAction = "GETDEPARTMENT_FORM_APPOINTMENT";
    public static String RegisterAction = "GETDEPARTMENT_FORM_REGISTER";
    /**
     * Card handed on to the next screen. It must be set before a history request starts, because
     * onLoadFinish reads it when the list comes back.
     */
    private TreateCardModel card;
    Button btn_multiplt;
    TextView tv_patient;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_register_note_now);
        initView();
        new HeaderView(this)
                .setHome()
                .setTitle(R.string.register_note_submit_2);
    }

    private void initView() {
        // The flag is checked once, while the screen is built, so setting it after onCreate leaves
        // an open screen unchanged; nothing here hides the button again.
        if (isSequenceChekShow) {
            findViewById(R.id.register_note_submit_2).setVisibility(View.VISIBLE);
        }
        more = BK.findById(this, R.id.register_note_more);
        open = BK.findById(this, R.id.register_note_open);
        btn_multiplt = BK.findById(this, R.id.register_history);
        btn_multiplt.setOnClickListener(this);
        BK.findById(this, R.id.register_note_submit_1).setOnClickListener(this);
        BK.findById(this, R.id.register_note_submit_2).setOnClickListener(this);
        BK.findById(this, R.id.register_note_open).setOnClickListener(this);
        patient_id = SharedSaveUtils.getStringInfo(this, "Treated", "patient_id");
        patient_name = BK.findById(this, R.id.tv_petient_switch);

        patient_name.setOnClickListener(this);
        tv_patient = BK.findById(this, R.id.tv_petient_switch);
        tv_patient.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so a patient chosen on a screen started from here, such as the
        // patient switch, is used by the next submit or register.
        patient_id = SharedSaveUtils.getStringInfo(this, "Treated", "patient_id");
        name = SharedSaveUtils.getStringInfo(this, "Treated", "name");
        tv_patient.setText(name);
    }

    private void submit() {
        // When not logged in, isLogin has already opened the login screen, so this tap does
        // nothing more.
        if (isLogin()) {
            // Null and empty both mean no patient is saved.
            if (patient_id != null && !"".equals(patient_id)) {
                String idcard = SharedSaveUtils.getStringInfo(this, "Treated", "id_card");
                // Set before the request so that onLoadFinish hands the same card on.
                card = storedCard(this);
                new RegisterDeptHistoryTask(this, this)
                        .setParam("id_card", idcard)
                        .requestIndex();
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
                intent.putExtra("from", 2);
                // Request code 2 brings the chosen card back to onActivityResult, which starts the
                // same history request with the returned ID card.
                startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * The patient card stored under "Treated", as both paths here and RegisterNoteActivity's
     * appointment path hand it on.
     */
    static TreateCardModel storedCard(Context context) {
        TreateCardModel card = new TreateCardModel();
        card.name = SharedSaveUtils.getStringInfo(context, "Treated", "name");
        card.id_card = SharedSaveUtils.getStringInfo(context, "Treated", "id_card");
        card.patient_id = SharedSaveUtils.getStringInfo(context, "Treated", "patient_id");
        card.phone = SharedSaveUtils.getStringInfo(context, "Treated", "phone");
        card.sex = SharedSaveUtils.getStringInfo(context, "Treated", "sex");
        return card;
    }

    private void register() {
        // Unlike submit, this path does not check the login first.
        if (patient_id != null && !"".equals(patient_id)) {
            card = storedCard(this);
            Intent intent = new Intent(this, CurrentRegisterDepartListActivity.class);
            intent.putExtra("card", card);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            intent.putExtra("from", 4);
            // Request code 4 returns a card that onActivityResult passes straight to the
            // department list.
            startActivityForResult(intent, 4);
        }
    }

    private void open() {
        // 0 is View.VISIBLE. A shown section gets setGone(true) and the open icon; any other state
        // gets setGone(false) and the close icon.
        if (more.getVisibility() == 0) {
            ViewUtils.setGone(more, true);
            open.setImageResource(R.drawable.btn_register_note_open_selector);
        } else {
            ViewUtils.setGone(more, false);
            open.setImageResource(R.drawable.btn_register_note_close_selector);
        }
    }

    private boolean isLogin() {
        // Returns false after starting the login screen with from=1, so callers only need to stop.
        // This screen is not finished, so it stays under the login screen.
        if (!AppContext.isLogin) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_LOGIN));
            intent.putExtra("from", 1);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, CurrentRegisterNoteActivity.class);
        if (v.getId() == R.id.register_note_submit_1) {
            submit();
        } else if (v.getId() == R.id.register_note_submit_2) {
            register();
        } else if (v.getId() == R.id.register_note_open) {
            open();
        } else if (v.getId() == R.id.register_history) {
            history();
        } else if (v.getId() == R.id.tv_petient_switch) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            intent.putExtra("from", 1);
            startActivity(intent);
        }
    }

    private void history() {
        startActivity(new Intent(this, UserHistoryActivity.class).putExtra("type", 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // A cancelled pick leaves card and action as they were.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            card = data.getParcelableExtra("data");
            new RegisterDeptHistoryTask(this, this)
                    .setParam("id_card", card.id_card)
                    .requestIndex();
            // This value is replaced in onLoadFinish before the intent uses it.
            action = appoiontmentAction;
        }
        // Code 3 takes the same path as code 2 but records RegisterAction.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            card = data.getParcelableExtra("data");
            new RegisterDeptHistoryTask(this, this)
                    .setParam("id_card", card.id_card)
                    .requestIndex();
            action = RegisterAction;
        }
        if (requestCode == 4 && resultCode == RESULT_OK) {
            card = data.getParcelableExtra("data");
            Intent intent = new Intent(this, CurrentRegisterDepartListActivity.class);
            intent.putExtra("card", card);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemDeptChoiceModel> listdata) {
        // Takes the history list and the card set by submit or onActivityResult. action is reset
        // to the appointment value just before it is used, so the launched intent carries that
        // action in every case.
        Intent intent = new Intent(this, RegisterDeptChoiceActivity.class);
        intent.putExtra("card", card);
        intent.putParcelableArrayListExtra("model", listdata);
        action = appoiontmentAction;
        intent.setAction(action);
        startActivity(intent);
    }
}

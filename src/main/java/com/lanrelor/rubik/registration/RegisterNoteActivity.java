/*
 * Entry screen for registration, with buttons to book an appointment, open current-day
 * registration, show multi-registration tips, expand an extra panel or switch the active treatment
 * card. Booking first checks login and then needs a patient id stored under the "Treated"
 * preferences. With an id it loads department history for the stored id card; without one it opens
 * the card manager for a result and loads with the card that comes back. When the load ends,
 * onLoadFinish passes the card, clinic_class and department list on to the department chooser, so
 * the card and clinic_class fields carry state from the click to that callback.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.ComponentName;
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

@Instrumented
public class RegisterNoteActivity extends BaseLoadingActivity<ArrayList<ListItemDeptChoiceModel>>
    implements View.OnClickListener {
  private TreateCardModel card;
  /**
   * Static flag read once in initView: when true the second submit button is made visible,
   * otherwise it keeps the visibility from the layout, so it must be set before this activity is
   * created.
   */
  public static boolean isSequenceChekShow = false;
  View more;
  ImageView open;
  TextView tv_patient, patient_name;
  String name;
  /**
   * Reread from the "Treated" preferences in initView and in each onResume; submit and register
   * treat null or empty as no card chosen.
   */
  String patient_id = "";
  public static final String ACTION_APPOINTMENT = "GETDEPARTMENT_FORM_APPOINTMENT";
  public static final String ACTION_REGISTER = "GETDEPARTMENT_FORM_REGISTER";
  /**
   * Overwritten in onActivityResult and again in onLoadFinish, which always sends
   * ACTION_APPOINTMENT as the chooser intent's action.
   */
  String action = "";
  Button btn_multiplt;
  /**
   * Set by the booking button that was tapped ("ALL" or "ZB") and read in onLoadFinish when the
   * department list arrives.
   */
  String clinic_class = "";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_register_note);
    initView();
    new HeaderView(this).setHome().setTitle(R.string.register_note_submit_1);
  }

  private void initView() {
    if (isSequenceChekShow) {
      BK.findById(RegisterNoteActivity.this, R.id.register_note_submit_2).setVisibility(View.VISIBLE);
    }
    more = BK.findById(RegisterNoteActivity.this, R.id.register_note_more);
    open = BK.findById(RegisterNoteActivity.this, R.id.register_note_open);
    btn_multiplt = BK.findById(RegisterNoteActivity.this, R.id.register_note_submit_4);
    btn_multiplt.setOnClickListener(this);
    BK.findById(RegisterNoteActivity.this, R.id.register_note_submit_1).setOnClickListener(this);
    BK.findById(RegisterNoteActivity.this, R.id.register_note_submit_2).setOnClickListener(this);
    BK.findById(RegisterNoteActivity.this, R.id.register_note_submit_3).setOnClickListener(this);
    BK.findById(RegisterNoteActivity.this, R.id.register_note_open).setOnClickListener(this);
    // Read here and again in onResume, so a card picked in another screen is seen when the user
    // comes back.
    patient_id =
        SharedSaveUtils.getStringInfo(this, "Treated", "patient_id");
    // patient_name and tv_patient are both bound to the same switch view, so a tap on it reaches
    // the tv_petient_switch branch of onClick.
    patient_name = BK.findById(this, R.id.tv_petient_switch);
    this.patient_name.setOnClickListener(this);
    tv_patient = BK.findById(this, R.id.tv_petient_switch);
    tv_patient.setOnClickListener(this);
  }

  @Override protected void onResume() {
    super.onResume();
    patient_id =
        SharedSaveUtils.getStringInfo(RegisterNoteActivity.this, "Treated",
            "patient_id");
    // The name on the switch view is reread every time the screen returns to the front.
    name = SharedSaveUtils.getStringInfo(this, "Treated", "name");
    tv_patient.setText(name);
  }

  /**
   * Without login it opens the login screen and stops. With a stored patient id it loads
   * department history at once for the stored id card. With none it opens the card manager with
   * request code 2, and onActivityResult turns the returned card into the same load.
   */
  private void submit() {
    if (isLogin()) {
      if (patient_id != null && !"".equals(patient_id)) {
        String idCard =
            SharedSaveUtils.getStringInfo(RegisterNoteActivity.this, "Treated",
                "id_card");
        // The card that onLoadFinish forwards is taken from CurrentRegisterNoteActivity.storedCard
        // here.
        card = CurrentRegisterNoteActivity.storedCard(this);
        new RegisterDeptHistoryTask(this, this).setParam("id_card", idCard).requestIndex();
      } else {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(RegisterNoteActivity.this,
            "com.lanrelor.rubik.user.TreateCardManagerActivity"));
        intent.putExtra("from", 2);
        startActivityForResult(intent, 2);
      }
    }
  }

  /**
   * With a patient id it opens UserHistoryActivity with type 0. Otherwise it opens the card
   * manager with request code 4, and onActivityResult sends the returned card to
   * CurrentRegisterDepartListActivity. Unlike submit, it makes no login check.
   */
  private void register() {
    if (patient_id != null && !"".equals(patient_id)) {
      startActivity(new Intent(this, UserHistoryActivity.class).putExtra("type", 0));
    } else {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(RegisterNoteActivity.this,
          "com.lanrelor.rubik.user.TreateCardManagerActivity"));
      intent.putExtra("from", 4);
      startActivityForResult(intent, 4);
    }
  }

  /**
   * Toggles the more panel based on its current visibility, switching the arrow image to the close
   * selector while the panel is shown and back to the open selector when it is hidden.
   */
  private void open() {
    if (more.getVisibility() == View.VISIBLE) {
      ViewUtils.setGone(more, true);
      open.setImageResource(R.drawable.btn_register_note_open_selector);
    } else {
      ViewUtils.setGone(more, false);
      open.setImageResource(R.drawable.btn_register_note_close_selector);
    }
  }

  /**
   * Returns AppContext.isLogin. When that is false it also starts the login activity with from=1,
   * so callers only need to stop.
   */
  private boolean isLogin() {
    if (!AppContext.isLogin) {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName(RegisterNoteActivity.this, AppConfig.ACTIVITY_LOGIN));
      intent.putExtra("from", 1);
      startActivity(intent);
      return false;
    } else {
      return true;
    }
  }

  @Override public void onClick(View v) {
    CrashTrail.getInstance().onClickEventEnter(v, R.class);
    // The two booking buttons differ only in the clinic_class value, ALL or ZB, that onLoadFinish
    // passes to the department chooser.
    if (v.getId() == R.id.register_note_submit_1) {
      //预约
      submit(); // 就诊卡
      clinic_class = "ALL";
    } else if (v.getId() == R.id.register_note_submit_3) {
      submit(); // 就诊卡
      clinic_class = "ZB";
    } else if (v.getId() == R.id.register_note_submit_2) {
      //挂号
      register(); // 就诊卡
    } else if (v.getId() == R.id.register_note_open) {
      open();
    } else if (v.getId() == R.id.register_note_submit_4) {
      tips();
    } else if (v.getId() == R.id.tv_petient_switch) {
      Intent intent = new Intent();
      intent.setComponent(
          new ComponentName(RegisterNoteActivity.this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
      intent.putExtra("from", 1);
      startActivity(intent);
    }
  }

  private void tips() {
    startActivity(new Intent(RegisterNoteActivity.this, UserRegisterMultTipsActivity.class));
  }

  /**
   * Request codes 2 and 3 take the card returned under "data" and load department history for its
   * id card; code 4 forwards the card straight to the current-day department list. Other codes and
   * non-OK results do nothing.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      card = data.getParcelableExtra("data");
      new RegisterDeptHistoryTask(RegisterNoteActivity.this, this).setParam("id_card", card.id_card)
          .requestIndex();
      action = ACTION_APPOINTMENT;
    }
    if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
      card = data.getParcelableExtra("data");
      new RegisterDeptHistoryTask(RegisterNoteActivity.this, this).setParam("id_card", card.id_card)
          .requestIndex();
      action = ACTION_REGISTER;
    }
    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
      card = data.getParcelableExtra("data");
      Intent intent = new Intent(RegisterNoteActivity.this, CurrentRegisterDepartListActivity.class);
      intent.putExtra("card", card);
      startActivity(intent);
    }
  }

  /**
   * Receives the department history list and packs card, clinic_class and the list (as "model")
   * into an intent for RegisterDeptChoiceActivity.
   */
  @Override public void onLoadFinish(ArrayList<ListItemDeptChoiceModel> data) {
    Intent intent = new Intent(RegisterNoteActivity.this, RegisterDeptChoiceActivity.class);
    intent.putExtra("card", card);
    intent.putExtra("clinic_class", clinic_class);
    intent.putParcelableArrayListExtra("model", data);
    action = ACTION_APPOINTMENT;
    intent.setAction(action);
    startActivity(intent);
  }
}

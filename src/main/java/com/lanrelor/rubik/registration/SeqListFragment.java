/*
 * Panel that shows the treatment card saved under the "Treated" preferences, plus a submit button
 * whose target depends on type. type comes from the newInstance arguments, or from saved state
 * after recreation. onViewCreated binds the views, and onResume fills them or shows the empty view
 * when no name is stored. onClick either submits for the current type or opens the card manager so
 * the user can pick a card.
 */
package com.lanrelor.rubik.registration;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.pelvofen.utils.SharedSaveUtils;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseFragment;
import zj.health.patient.utils.Toaster;

@Instrumented
public class SeqListFragment extends BaseFragment implements View.OnClickListener {

  Button add_card, submit;
  TextView treate_card, tv_name, tv_phone, empty;
  ImageView img_sex;
  String ismain;
  String number;
  int type;
  private LinearLayout main;

  /**
   * Puts type into the arguments; onCreate reads it back from there only when there is no saved
   * state.
   */
  public static SeqListFragment newInstance(int type) {
    SeqListFragment f = new SeqListFragment();

    Bundle args = new Bundle();
    args.putInt("type", type);
    f.setArguments(args);

    return f;
  }

  String name, patientid;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState == null) {
      Bundle args = getArguments();
      if (args != null) {
        type = args.getInt("type");
      }
    } else {
      Bundles.restoreInstanceState(this, savedInstanceState);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_fragment_seq, container, false);
  }


  /**
   * Runs after onViewCreated, so the views are already bound. It rereads the preferences on every
   * resume, so a card picked in the card manager shows up on return.
   */
  @Override public void onResume() {
    super.onResume();
    name = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "name");
    patientid =
        SharedSaveUtils.getStringInfo(getActivity(), "Treated", "patient_id");
    ismain = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "is_main");
    // A stored name decides whether the card panel or the empty view is shown.
    if (!"".equals(name) && name != null) {
      main.setVisibility(View.VISIBLE);
      empty.setVisibility(View.GONE);
      tv_name.setText(name);
      String phone =
          SharedSaveUtils.getStringInfo(getActivity(), "Treated", "phone");
      // Masks the phone, e.g. "13812345678" becomes "138" + "****" + "45678" through
      // replaceStr(phone, 3, 6).
      tv_phone.setText(replaceStr(phone, 3, 6));
      treate_card.setText(patientid);
      // The stored sex value is compared with a fixed string to choose the man image; any other
      // value shows the feman image.
      if (SharedSaveUtils.getStringInfo(getActivity(), "Treated", "sex")
          .equals("男")) {
        img_sex.setImageResource(R.drawable.man);
      } else {
        img_sex.setImageResource(R.drawable.feman);
      }
    } else {
      main.setVisibility(View.GONE);
      empty.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    main = BK.findById(view, R.id.main);
    main.setOnClickListener(this);
    empty = BK.findById(view, R.id.empty);
    submit = BK.findById(view, R.id.submit);
    tv_name = BK.findById(view, R.id.name);
    tv_phone = BK.findById(view, R.id.phone);
    treate_card = BK.findById(view, R.id.treate_card);
    img_sex = BK.findById(view, R.id.sex);
    submit.setOnClickListener(this);
  }

  /**
   * Checks the chosen card and launches a screen by type. Type 0 needs a patient id and opens
   * SequenceNumListActivity with it. Type 1 needs id and name and opens FeePreActivity with the
   * id. Type 2 needs both and opens the menu activity with no extras. Missing data shows a toast
   * and starts nothing, and other types do nothing.
   */
  private void submit(int mType) {
    if (mType == 0) {
      if ("".equals(patientid) || patientid == null) {
        Toaster.show(getActivity(), "请选择就诊卡");
        return;
      } else {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SequenceNumListActivity.class);
        intent.putExtra("patient_id", patientid);
        startActivity(intent);
      }
    }

    if (1 == mType) {
      if ("".equals(patientid) || patientid == null || "".equals(name) || name == null) {
        Toaster.show(getActivity(), "请选择就诊卡");
        return;
      } else {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(getActivity(), "com.lanrelor.rubik.fee.FeePreActivity"));
        intent.putExtra("patient_id", patientid);
        startActivity(intent);
      }
    }

    if (2 == mType) {
      if ("".equals(patientid) ||
          patientid == null ||
          "".equals(name) ||
          name == null) {
        Toaster.show(getActivity(), "请选择就诊卡");
        return;
      } else {
        Intent intent = new Intent();
        intent.setComponent(
            new ComponentName(getActivity(), "com.lanrelor.rubik.pyexam.ui.pyExamRegisterMenuActivity"));
        startActivity(intent);
      }
    }
  }

  /**
   * Replaces the characters from StartIndex up to EndIndex with exactly four asterisks, however
   * many are removed. If the string is empty or shorter than EndIndex + 1, every character becomes
   * an asterisk instead, e.g. "12345" with end 6 gives "*****".
   */
  public String replaceStr(String Str, int StartIndex, int EndIndex) {
    String replacedStrStart, replacedStrEnd;
    String dumpstr = "";
    if (Str.length() == 0 || Str.length() < EndIndex + 1) {
      for (int i = 0; i < Str.length(); i++) {
        dumpstr += "*";
      }
      return dumpstr;
    }
    replacedStrStart = Str.substring(0, StartIndex);
    replacedStrEnd = Str.substring(EndIndex, Str.length());
    return replacedStrStart + "****" + replacedStrEnd;
  }

  /**
   * The submit button runs submit for this fragment's type; tapping the card panel opens the card
   * manager with from=2.
   */
  @Override public void onClick(View v) {
    CrashTrail.getInstance().onClickEventEnter(v, SeqListFragment.class);
    int id = v.getId();
    if (id == R.id.submit) {
      submit(type);
    } else if (id == R.id.main) {
      Intent intent = new Intent();
      intent.putExtra("from", 2);
      intent.setComponent(new ComponentName(getActivity(), "com.lanrelor.rubik.user.TreateCardManagerActivity"));
      startActivity(intent);
    }
  }
}

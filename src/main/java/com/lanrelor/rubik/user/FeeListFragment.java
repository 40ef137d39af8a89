/*
 * Shows the currently selected patient for fee payment and routes taps to the fee screens.
 * onViewCreated binds the views, and onResume runs after it, re-reading name, patient id, phone
 * and sex from the "Treated" shared settings each time the fragment resumes, so a patient picked
 * on another screen appears on return. With no stored name the patient panel is hidden and the
 * empty view is shown. The two submit buttons open the unpaid-fee or fee-pre screens for the
 * stored patient id; tapping the panel opens the card manager. Target activities are named by
 * string, so they resolve only at run time within this app's package.
 */
package com.lanrelor.rubik.user;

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
public class FeeListFragment extends BaseFragment implements View.OnClickListener {

    int type;

    String number;

    Button submit;
    TextView empty;
    private LinearLayout main;
    ImageView img_sex;

    TextView tv_name;
    TextView tv_phone;
    TextView treate_card;
    String name;
    String patientid;
    String ismain;
    Button add_card;
    Button submit_1;

    /**
     * The type is read back in onCreate on a fresh start; after re-creation it comes from the
     * saved state instead.
     */
    public static FeeListFragment newInstance(int type) {
        FeeListFragment f = new FeeListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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

    // 设置fragment要显示的view，直接用inflater载入layout文件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_fragment_fee, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        name = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "name");
        patientid = SharedSaveUtils.getStringInfo(getActivity(), "Treated",
                "patient_id");
        ismain = SharedSaveUtils.getStringInfo(getActivity(), "Treated",
                "is_main");
        // Both empty and null count as "no patient selected".
        if ("".equals(name) || name == null) {
            main.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            main.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            tv_name.setText(name);
            String phone = SharedSaveUtils.getStringInfo(getActivity(), "Treated",
                    "phone");
            // The phone is masked from index 3 up to index 6 before it is shown; see replaceStr.
            tv_phone.setText(replaceStr(phone, 3, 6));
            treate_card.setText(patientid);
            // Any sex value other than the exact stored male label shows the female icon.
            if (SharedSaveUtils.getStringInfo(getActivity(), "Treated", "sex")
                    .equals("男")) {
                img_sex.setImageResource(R.drawable.man);
            } else {
                img_sex.setImageResource(R.drawable.feman);
            }
        }
    }

    /**
     * Keeps the characters before StartIndex and from EndIndex on, and puts four asterisks between
     * them, whatever the width of the cut. Example: "13812345678" with 3 and 6 gives "138" +
     * "****" + "45678". A string shorter than EndIndex + 1 (7 here) is replaced by the same number
     * of asterisks, so an empty string gives "".
     */
    public String replaceStr(String Str, int StartIndex, int EndIndex) {
        String result = "";

        if ((Str.length() == 0) || (Str.length() < EndIndex + 1)) {
            for (int i = 0; i < Str.length(); i++) {
                result += "*";
            }
        } else {
            String replacedStrStart = Str.substring(0, StartIndex);
            String replacedStrEnd = Str.substring(EndIndex, Str.length());
            result = replacedStrStart + "****" + replacedStrEnd;
        }
        return result;

    }

    // 查找控件并设置点击事件
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The patient panel is clickable and opens the card manager through onClick.
        main = BK.findById(view, R.id.main);
        main.setOnClickListener(this);
        empty = BK.findById(view, R.id.empty);
        submit = BK.findById(view, R.id.submit);
        tv_name = BK.findById(view, R.id.name);
        tv_phone = BK.findById(view, R.id.phone);
        treate_card = BK.findById(view, R.id.treate_card);
        img_sex = BK.findById(view, R.id.sex);
        submit.setOnClickListener(this);
        submit_1 = BK.findById(view, R.id.submit_1);
        submit_1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FeeListFragment.class);
        int id = v.getId();
        // The fee list needs only a patient id; an empty or null id shows a prompt to choose a
        // patient and stops.
        if (id == R.id.submit) {
            if ("".equals(patientid) || patientid == null) {
                Toaster.show(getActivity(), "请选择就诊人");
                return;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getActivity(),
                    "com.lanrelor.rubik.fee.ClinicFeeUnpaidListActivity"));
            intent.putExtra("patient_id", patientid);
            startActivity(intent);
        }
        // This check is not chained to the one above, but the view ids differ, so only one branch
        // runs per tap. Fee-pre needs both a patient id and a name.
        if (id == R.id.submit_1) {
            if ("".equals(patientid) || patientid == null || "".equals(name)
                    || name == null) {
                Toaster.show(getActivity(), "请选择就诊人");
            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getActivity(),
                        "com.lanrelor.rubik.fee.FeePreActivity"));
                intent.putExtra("patient_id", patientid);
                startActivity(intent);
            }
        } else if (id == R.id.main) {
            Intent intent = new Intent();
            // from = 2 tells TreateCardManagerActivity which screen opened it.
            intent.putExtra("from", 2);
            intent.setComponent(new ComponentName(getActivity(),
                    "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            startActivity(intent);
        }
    }
}

/*
 * One report search page. It shows the stored patient card and, when submit is tapped, opens the
 * report list for its type. type comes from the newInstance arguments or from saved state.
 * onViewCreated looks up the views, and onResume, which runs after it in the fragment lifecycle,
 * fills them from the "Treated" shared values so the card is refreshed each time the page returns.
 * Type 0 opens ReportAssayListActivity and type 1 opens ReportExaminationListActivity, both with
 * the stored patient id. Tapping the card opens the card manager screen.
 */
package com.lanrelor.rubik.report;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.pelvofen.utils.SharedSaveUtils;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseFragment;

@Instrumented
public class ReportSearchFragment extends BaseFragment implements View.OnClickListener {
    String number;
    int type;
    Button submit;
    EditText report_id;
    private LinearLayout main;
    String ismain;
    TextView tv_name;
    TextView tv_phone;
    TextView treate_card;
    ImageView img_sex;
    TextView empty;
    Button add_card;

    public static ReportSearchFragment newInstance(int type) {
        ReportSearchFragment fragment = new ReportSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                // getInt gives 0 when "type" is absent, which makes submit open the assay list.
                type = args.getInt("type");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_report, container, false);
    }
    /**
     * Assigned in onViewCreated, so it is set before onResume reads it.
     */
    LinearLayout list_item;
    @Override
    public void onResume() {
        super.onResume();
        String name = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "name");
        ismain = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "is_main");
        String patientid = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "patient_id");
        // Any is_main value other than exactly "0" hides list_item and clears report_id.
        if (!"0".equals(ismain)) {
            list_item.setVisibility(View.GONE);
            report_id.setText("");
        } else {
            list_item.setVisibility(View.VISIBLE);
        }
        // A blank or missing name means no card is stored, so the empty view replaces main.
        if (!"".equals(name) && name != null) {
            String type_xn = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "is_virtual");
            // is_virtual equal to "1" hides the report_id input; any other value shows it.
            if ("1".equals(type_xn)) {
                report_id.setVisibility(View.GONE);
            } else {
                report_id.setVisibility(View.VISIBLE);
            }
            main.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            tv_name.setText(name);
            String phone = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "phone");
            // Masks the middle of the phone number: "0123456789" with 3 and 6 gives "012" + "****"
            // + "6789".
            tv_phone.setText(replaceStr(phone, 3, 6));
            treate_card.setText(patientid);
            // Only the exact stored value "男" picks the man icon; any other value picks the other
            // icon.
            if (SharedSaveUtils.getStringInfo(getActivity(), "Treated", "sex").equals("男")) {
                img_sex.setImageResource(R.drawable.man);
            } else {
                img_sex.setImageResource(R.drawable.feman);
            }
        } else {
            main.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts exactly four asterisks in place of the characters from StartIndex up to EndIndex,
     * however many that is. A string shorter than EndIndex + 1 is returned as one asterisk per
     * character, so "12345" with EndIndex 6 gives "*****" and "" gives "".
     */
    public String replaceStr(String Str, int StartIndex, int EndIndex)
    {
        String ResultStr = "";

        // With EndIndex 6, a seven-character string gets the middle mask, while a six-character
        // one becomes all asterisks.
        if (Str.length() == 0 || Str.length() < EndIndex + 1)
        {
            for (int i = 0; i < Str.length(); i++)
            {
                ResultStr += "*";
            }
            return ResultStr;

        }

        String ReplacedStrStart = Str.substring(0, StartIndex);
        String ReplacedStrEnd = Str.substring(EndIndex, Str.length());


        return ResultStr + ReplacedStrStart + "****" + ReplacedStrEnd;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list_item = BK.findById(view, R.id.list_item);
        main = BK.findById(view, R.id.main);
        main.setOnClickListener(this);
        empty = BK.findById(view, R.id.empty);
        submit = BK.findById(view, R.id.submit);
        report_id = BK.findById(view, R.id.report_id);
        tv_name = BK.findById(view, R.id.name);
        tv_phone = BK.findById(view, R.id.phone);
        treate_card = BK.findById(view, R.id.treate_card);
        img_sex = BK.findById(view, R.id.sex);
        submit.setOnClickListener(this);
    }

    private boolean isSubmit() {
        return true;
    }

    private void submit() {
        Intent it = new Intent();
        // Read at tap time, so a card changed since onResume is the one whose id is sent.
        String patientid = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "patient_id");
        switch (type) {
            case 0:
                it.setClass(getActivity(), ReportAssayListActivity.class);
                it.putExtra("patient_id", patientid);
                startActivity(it);
                break;
            case 1:
                it.setClass(getActivity(), ReportExaminationListActivity.class);
                it.putExtra("patient_id", SharedSaveUtils.getStringInfo(getActivity(), "Treated", "patient_id"));
                startActivity(it);
                break;
            // Any type other than 0 or 1 does nothing on submit.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click with the crash-trail agent before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, R.class);
        int id = v.getId();
        if (id == R.id.submit) {
            submit();

        } else if (id == R.id.main) {
            Intent it = new Intent();
            it.putExtra("from", 2);
            // The card manager is named by class string rather than class literal, so it is
            // resolved at run time; it receives "from" set to 2.
            it.setComponent(new ComponentName(getActivity(), "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            startActivity(it);

        }
    }
}

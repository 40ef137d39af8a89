/*
 * On submit, reads five radio groups, each reduced to 1 when its first button is checked and 2
 * otherwise. It then picks one text from the tool_heptitesb_result array by testing the five
 * values against a fixed chain of patterns. The chosen text goes to ToolResultActivity and this
 * screen closes. getRgCheckState must run before the chain, because it refreshes the five choice
 * fields from the current radio state.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.SimpleResGeter;

@Instrumented
public class ToolHeptitesbActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Codes for a group's state: L_B when its first button is checked, R_B otherwise. The chain
     * below compares against the literals 1 and 2, which equal these values.
     */
    private static final int L_B = 1;
    private static final int R_B = 2;
    RadioGroup rgA;
    RadioGroup rgB;
    RadioGroup rgC;
    RadioGroup rgD;
    RadioGroup rgE;
    private String[] resultArray;
    /**
     * These start at L_B, but onClick only reads them after getRgCheckState has overwritten them.
     */
    private int choiceA = L_B;
    private int choiceB = L_B;
    private int choiceC = L_B;
    private int choiceD = L_B;
    private int choiceE = L_B;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_heptitiesb);
        rgA = BK.findById(this, R.id.tool_heptitesb_rg_a);
        rgB = BK.findById(this, R.id.tool_heptitesb_rg_b);
        rgC = BK.findById(this, R.id.tool_heptitesb_rg_c);
        rgD = BK.findById(this, R.id.tool_heptitesb_rg_d);
        rgE = BK.findById(this, R.id.tool_heptitesb_rg_e);
        init();

        new HeaderView(this).setTitle(getString(R.string.tool_heptitesb_title_header));
        BK.findById(this, R.id.submit).setOnClickListener(this);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init() {
        // The array needs at least 21 entries, since the chain reads indexes up to 20.
        resultArray = SimpleResGeter.getStringArray(this, R.array.tool_heptitesb_result);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.submit) {
            String resultString;
            // Must come first so the chain tests the buttons as they are now, not the values from
            // an earlier submit.
            getRgCheckState();
            // Patterns are tested top to bottom and the first match wins, so reordering them can
            // change which text is shown. Example: all five groups on their first button match
            // here and give index 0.
            if (choiceA == 1 && choiceB == 1 && choiceC == 1 && choiceD == 1 && choiceE == 1) {
                resultString = resultArray[0];
            } else if (choiceA == 1 && choiceB == 1 && choiceC == 1 && choiceD == 1 && choiceE == 2) {
                resultString = resultArray[1];
            } else if (choiceA == 1 && choiceB == 1 && choiceC == 1 && choiceD == 2 && choiceE == 2) {
                resultString = resultArray[2];
            } else if (choiceA == 1 && choiceB == 2 && choiceC == 1 && choiceD == 1 && choiceE == 1) {
                resultString = resultArray[10];
            } else if (choiceA == 1 && choiceB == 2 && choiceC == 1 && choiceD == 2 && choiceE == 2) {
                resultString = resultArray[11];
            } else if (choiceA == 2 && choiceB == 1 && choiceC == 1 && choiceD == 1 && choiceE == 2) {
                resultString = resultArray[3];
            } else if (choiceA == 1 && choiceB == 2 && choiceC == 1 && choiceD == 1 && choiceE == 2) {
                resultString = resultArray[4];
            } else if (choiceA == 2 && choiceB == 1 && choiceC == 1 && choiceD == 2 && choiceE == 2) {
                resultString = resultArray[12];
            } else if (choiceA == 2 && choiceB == 1 && choiceC == 2 && choiceD == 1 && choiceE == 2) {
                resultString = resultArray[13];
            } else if (choiceA == 2 && choiceB == 1 && choiceC == 1 && choiceD == 1 && choiceE == 1) {
                resultString = resultArray[5];
            } else if (choiceA == 2 && choiceB == 1 && choiceC == 1 && choiceD == 2 && choiceE == 1) {
                resultString = resultArray[6];
            } else if (choiceA == 1 && choiceB == 2 && choiceC == 1 && choiceD == 1 && choiceE == 1) {
                resultString = resultArray[14];
            } else if (choiceA == 2 && choiceB == 1 && choiceC == 2 && choiceD == 2 && choiceE == 2) {
                resultString = resultArray[7];
            } else if (choiceA == 2 && choiceB == 2 && choiceC == 1 && choiceD == 1) {
                resultString = resultArray[8];
            } else if (choiceA == 2 && choiceB == 2 && choiceC == 1 && choiceD == 2) {
                resultString = resultArray[15];
            } else if (choiceA == 2 && choiceB == 2 && choiceC == 2 && choiceD == 1 && choiceE == 2) {
                resultString = resultArray[16];
            } else if (choiceA == 1 && choiceB == 1 && choiceC == 2 && choiceD == 1 && choiceE == 1) {
                resultString = resultArray[9];
            } else if (choiceA == 1 && choiceB == 1 && choiceC == 2 && choiceD == 1 && choiceE == 2) {
                resultString = resultArray[17];
            } else if (choiceA == 1 && choiceB == 1 && choiceC == 2 && choiceD == 2 && choiceE == 2) {
                resultString = resultArray[18];
            } else if (choiceA == 1 && choiceB == 2 && choiceC == 1 && choiceD == 2 && choiceE == 1) {
                resultString = resultArray[19];
            } else if (choiceA == 1 && choiceB == 2 && choiceC == 2 && choiceD == 1) {
                resultString = resultArray[15];
            } else if (choiceA == 1 && choiceB == 1 && choiceC == 1 && choiceD == 2 && choiceE == 1) {
                resultString = resultArray[20];
            } else {
                resultString = resultArray[0];
            }
            Intent intent = new Intent(this, ToolResultActivity.class);
            intent.putExtra(ToolListActivity.RESULT_STRING, resultString);
            startActivity(intent);
            // The screen closes after launching the result, so Back returns to the screen that
            // opened this one.
            finish();

        }
    }

    /**
     * Only the first child of each group is examined, and it must be a RadioButton for the cast. A
     * group counts as 2 when no button is checked or when a later button is checked.
     */
    private void getRgCheckState() {
        if (((RadioButton) rgA.getChildAt(0)).isChecked()) {
            choiceA = 1;
        } else {
            choiceA = 2;
        }
        if (((RadioButton) rgB.getChildAt(0)).isChecked()) {
            choiceB = 1;
        } else {
            choiceB = 2;
        }
        if (((RadioButton) rgC.getChildAt(0)).isChecked()) {
            choiceC = 1;
        } else {
            choiceC = 2;
        }
        if (((RadioButton) rgD.getChildAt(0)).isChecked()) {
            choiceD = 1;
        } else {
            choiceD = 2;
        }
        if (((RadioButton) rgE.getChildAt(0)).isChecked()) {
            choiceE = 1;
        } else {
            choiceE = 2;
        }
    }
}

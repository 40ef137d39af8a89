/*
 * Reads a height in centimetres and a weight, computes body mass index, and opens
 * ToolResultActivity with one of four result strings. An empty field or a value outside the
 * accepted ranges only shows a toast, and the user stays on this screen to correct it.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class ToolBMIActivity extends BaseActivity implements View.OnClickListener {

    EditText edtHigh, edtWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_bmi);
        edtHigh = BK.findById(this, R.id.tool_bmi_edt_high);
        edtWeight = BK.findById(this, R.id.tool_bmi_edt_weight);
        new HeaderView(this).setTitle(getString(R.string.tool_bmi_selftest));
        BK.findById(this, R.id.submit).setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.submit) {
            String high = edtHigh.getText().toString().trim();
            String weight = edtWeight.getText().toString().trim();
            // Height is checked first, so when both fields are empty only the height message
            // appears.
            if (high.length() == 0) {
                Toaster.showLong(this, R.string.tool_bmi_input_nohigh);
            } else if (weight.length() == 0) {
                Toaster.showLong(this, R.string.tool_bmi_input_noweight);
            } else {
                float highF = Float.parseFloat(high);
                float weightF = Float.parseFloat(weight);
                // Heights must lie in 100–250 and weights in 30–120, both ends inclusive; anything
                // else is rejected before the formula runs.
                if (highF < 100 || highF > 250 || weightF < 30 || weightF > 120) {
                    Toaster.showLong(this, R.string.tool_bmi_input_wrong);
                } else {
                    // Height is divided by 100 to get metres, and weight is divided by it twice:
                    // 170 and 65 give 65 / 1.7 / 1.7 ≈ 22.5, which lands in the second band.
                    float bmi = (weightF / (highF / 100)) / (highF / 100);
                    Intent intent = new Intent(this, ToolResultActivity.class);
                    String resString;
                    // Branch order matters here. Values under 18.5 are caught first, so the next
                    // test in effect covers 18.5 to 24 inclusive. Above 24 and under 28 gives the
                    // third string, and 28 or more falls to the last.
                    if (bmi < 18.5) {
                        resString = getApplicationContext().getString(R.string.tool_bmi_result_1);
                    } else if (bmi >= 18 && bmi <= 24) {
                        resString = getApplicationContext().getString(R.string.tool_bmi_result_2);
                    } else if (bmi > 24 && bmi < 28) {
                        resString = getApplicationContext().getString(R.string.tool_bmi_result_3);
                    } else {
                        resString = getApplicationContext().getString(R.string.tool_bmi_result_4);
                    }
                    intent.putExtra(ToolListActivity.RESULT_STRING, resString);
                    startActivity(intent);
                    // Finishing means Back from the result screen skips this form.
                    finish();
                }
            }
        }
    }
}

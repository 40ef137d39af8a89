/*
 * Classifies a waist-to-hip ratio. The user types waist and hip as whole numbers and picks a sex.
 * On submit, the ratio is compared against sex-specific bands to pick one string from the result
 * array, which is passed to ToolResultActivity before this screen finishes. Invalid input shows a
 * toast and keeps the screen open.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.SimpleResGeter;
import zj.health.patient.utils.Toaster;

/**
 * 腰臀比检测
 */
@Instrumented
public class ToolWHRActivity extends BaseActivity implements View.OnClickListener {

    private EditText etWaistline;
    private EditText etHipline;
    private RadioButton rbMan;
    /**
     * Loaded in init. Both sexes use indices 0 to 2; index 3 is used only in the female bands.
     */
    private String[] resultArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_whr);

        new HeaderView(this).setTitle(R.string.tool_whr_selftest);
        initView();
        init(savedInstanceState);
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(Bundle savedInstanceState) {
        Bundles.restoreInstanceState(this, savedInstanceState);
        resultArray = SimpleResGeter.getStringArray(this, R.array.tool_whr_test_result);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initView() {
        etWaistline = BK.findById(this, R.id.tool_whr_edt_waistline);
        etHipline = BK.findById(this, R.id.tool_whr_edt_hipline);

        rbMan = BK.findById(this, R.id.rb_man);

        BK.findById(this, R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.submit) {
                try {
                    // Text is parsed as it is, without trimming; empty or non-integer text throws,
                    // and the catch below turns that into the wrong-input toast.
                    int waist = Integer.valueOf(etWaistline.getText().toString());
                    int hip = Integer.valueOf(etHipline.getText().toString());
                    if (waist < 1 || waist > 200 || hip < 1 || hip > 200) {
                        Toaster.show(this, R.string.tool_whr_wrong_input);
                        return;
                    }
                    // Cast to float before dividing so the ratio keeps its fraction; integer
                    // division would give 0 whenever waist is below hip.
                    float ratio = (float) waist / hip;
                    String result = "";
                    if (rbMan.isChecked()) {
                        // Male bands: below 0.85 gives index 0, 0.85 up to but not including 0.91
                        // gives index 1, and 0.91 or more gives index 2. For example, 90/100 gives
                        // 0.9, which is index 1.
                        if (ratio < 0.85) {
                            result = resultArray[0];
                        } else if (ratio > 0.84 && ratio < 0.91) {
                            result = resultArray[1];
                        } else if (ratio > 0.9) {
                            result = resultArray[2];
                        }
                    } else {
                        // Female bands: below 0.67 gives index 0, up to 0.81 gives index 1, up to
                        // 0.86 gives index 3, and higher gives index 2. For example, 80/100 gives
                        // 0.8, which is index 1, while 83/100 gives index 3.
                        if (ratio < 0.67) {
                            result = resultArray[0];
                        } else if (ratio > 0.66 && ratio < 0.81) {
                            result = resultArray[1];
                        } else if (ratio > 0.8 && ratio < 0.86) {
                            result = resultArray[3];
                        } else if (ratio > 0.85) {
                            result = resultArray[2];
                        }
                    }
                    Intent intent = new Intent(this, ToolResultActivity.class);
                    intent.putExtra("result", result);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toaster.show(this, R.string.tool_whr_wrong_input);
                }
        }
    }
}

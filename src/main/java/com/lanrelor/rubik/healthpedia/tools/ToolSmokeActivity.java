/*
 * Estimates a smoking figure from two typed numbers and a three-level radio choice. onCreate looks
 * up the views and loads three result title strings. A submit click validates the input, computes
 * the value and passes a sentence built around it to ToolResultActivity before finishing. Each
 * failed check shows a long toast and returns without leaving the screen.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.SimpleResGeter;
import zj.health.patient.utils.Toaster;

@Instrumented
public class ToolSmokeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Static parts of the result sentence. init reloads them from resources on every onCreate, so
     * they are set before any submit click reads them.
     */
    private static String SMOKE_TITLE_1;
    private static String SMOKE_TITLE_2;
    private static String SMOKE_TITLE_3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_smoke);

        edtTime = BK.findById(this,R.id.tool_smoke_edt_time);
        edtAcount = BK.findById(this,R.id.tool_smoke_edt_acount);
        radioHigh = BK.findById(this,R.id.tool_smoke_ra_h);
        radioNormal = BK.findById(this,R.id.tool_smoke_ra_n);
        radioLow = BK.findById(this,R.id.tool_smoke_ra_l);
        BK.findById(this, R.id.submit).setOnClickListener(this);

        init();
        new HeaderView(this).setTitle(getString(R.string.tool_smoke_selftest));
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void init(){
        SMOKE_TITLE_1 = SimpleResGeter.getString(this , R.string.tool_smoke_result_title_1);
        SMOKE_TITLE_2 = SimpleResGeter.getString(this , R.string.tool_smoke_result_title_2);
        SMOKE_TITLE_3 = SimpleResGeter.getString(this , R.string.tool_smoke_result_title_3);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.submit) {
                //提交输入
                String time = edtTime.getText().toString().trim();
                String acount = edtAcount.getText().toString().trim();

                // Empty text and text that cannot be parsed share one message per field; for
                // example, "abc" in the time field fails parseFloat and shows the same no-time
                // toast.
                if(time.length() == 0){
                    Toaster.showLong(this , R.string.tool_smoke_input_notime);
                    return;
                }
                if(acount.length() == 0 ){
                    Toaster.showLong(this , R.string.tool_smoke_input_noacount);
                    return;
                }

                Float timeF;
                Float acountF;
                try {
                    timeF = Float.parseFloat(time);
                } catch (NumberFormatException e) {
                    Toaster.showLong(this , R.string.tool_smoke_input_notime);
                    return;
                }
                try {
                    acountF = Float.parseFloat(acount);
                } catch (NumberFormatException e) {
                    Toaster.showLong(this , R.string.tool_smoke_input_noacount);
                    return;
                }

                // Accepted ranges are 0 to 90 for the time field and 0 to 60 for the amount field,
                // with both ends allowed.
                if(timeF > 90||timeF < 0){
                    Toaster.showLong(this , R.string.tool_smoke_input_wrongtime);
                    return;
                }
                if(acountF < 0){
                    Toaster.showLong(this , R.string.tool_smoke_input_wrongacount_1);
                    return;
                }
                if(acountF > 60){
                    Toaster.showLong(this , R.string.tool_smoke_input_wrongacount_2);
                    return;
                }
                // Stays 1 when no level button is checked. The checks run in order, so if more
                // than one were checked, the last (low, 5) would win.
                int tarcontentLv = 1;
                if(radioHigh.isChecked()){
                    tarcontentLv = 11;
                }
                if(radioNormal.isChecked()){
                    tarcontentLv = 7;
                }
                if(radioLow.isChecked()){
                    tarcontentLv = 5;
                }
                // 结果 = 时间 × 365 × 数量 ÷ 60 × 等级 ÷ 24，等级按高中低分别取 11、7、5
                Float reF = timeF*365*acountF/60*tarcontentLv/24;

                // The float is appended in its default string form, without rounding to a fixed
                // number of decimals.
                String resString = SMOKE_TITLE_1 + SMOKE_TITLE_2 + reF + SMOKE_TITLE_3;

                Intent intent = new Intent(this, ToolResultActivity.class);
                intent.putExtra("result", resString);
                startActivity(intent);
                finish();
        }
    }

    EditText edtTime,edtAcount;
    RadioButton radioHigh,radioNormal,radioLow;
}

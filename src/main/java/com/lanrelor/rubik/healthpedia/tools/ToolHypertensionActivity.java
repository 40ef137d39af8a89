/*
 * Runs a yes/no questionnaire one question at a time, counting the yes answers. Once the last
 * question is answered it opens ToolResultActivity with one of three result texts. score and
 * position are saved in onSaveInstanceState and restored in init, so a recreated activity resumes
 * where it was. initView has to run before init, because init writes the restored question into
 * tvQuestion. The title is built afterwards because getProgress needs the loaded question array.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.SimpleResGeter;

@Instrumented
public class ToolHypertensionActivity extends BaseActivity implements View.OnClickListener {
    private HeaderView headerView;
    private int score;
    private int position;
    private String[] questionsArray;
    private String title;
    private String[] resultArray;
    private TextView tvQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_hypertension);
        initView();
        init(savedInstanceState);
        title = getString(R.string.tool_question, getProgress());
        headerView = new HeaderView(this).setTitle(title);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private String getProgress() {
        // One-based progress text: position 2 of 10 questions gives "3/10".
        return (position + 1) + "/" + questionsArray.length;
    }

    private void init(Bundle savedInstanceState) {
        Bundles.restoreInstanceState(this, savedInstanceState);
        // Without a saved bundle, both counters keep their default of 0 and the first question is
        // shown.
        if (savedInstanceState != null) {
            score = savedInstanceState.getInt("score");
            position = savedInstanceState.getInt("position");
        }
        questionsArray = SimpleResGeter.getStringArray(this, R.array.tool_hypertension_test_questions);
        resultArray = SimpleResGeter.getStringArray(this, R.array.tool_hypertension_test_result);
        tvQuestion.setText(questionsArray[position]);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
        outState.putInt("score", score);
        outState.putInt("position", position);
    }

    private void initView() {
        BK.findById(this, R.id.btn_yes).setOnClickListener(this);
        BK.findById(this, R.id.btn_no).setOnClickListener(this);
        tvQuestion = BK.findById(this, R.id.tv_test_question_title);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Taps after the final question are ignored, so score and position cannot move past the
        // end.
        if (position >= questionsArray.length) {
            return;
        }
        int id = v.getId();
        // Yes adds one point and advances; no only advances.
        if (id == R.id.btn_yes) {
            score++;
            position++;
        } else if (id == R.id.btn_no) {
            position++;
        }
        if (position >= questionsArray.length) {
            String result;
            // Under 3 yes answers gives index 0, 3 or 4 gives index 1, and 5 or more gives index
            // 2. Four yes answers therefore select the middle text.
            if (score < 3) {
                result = resultArray[0];
            } else if (score < 5) {
                result = resultArray[1];
            } else {
                result = resultArray[2];
            }

            Intent intent = new Intent(this, ToolResultActivity.class);
            intent.putExtra(ToolListActivity.RESULT_STRING, result);
            startActivity(intent);
            // Finishing removes the questionnaire, so Back from the result does not return to a
            // completed quiz.
            finish();
        } else {
            // Questions remain, so show the next one and refresh the progress title.
            tvQuestion.setText(questionsArray[position]);
            title = getString(R.string.tool_question, getProgress());
            headerView.setTitle(title);
        }
    }
}

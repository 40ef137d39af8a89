/*
 * Steps the user through a fixed list of yes/maybe/no questions, one at a time, and scores each
 * answer. After the last question it opens ToolResultActivity with one of four result texts. score
 * and position are the shared state: onClick advances them, onSaveInstanceState stores them, and
 * init restores them, so a recreated activity resumes at the same question. initView must run
 * before init, because init writes the current question into tvQuestion.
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
public class ToolFattyLiverActivity extends BaseActivity implements View.OnClickListener {
    private HeaderView headerView;
    private int score;
    private TextView tvQuestion;
    private int position;
    private String[] questionsArray;
    private String title;
    private String[] resultArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_fattyliver);
        initView();
        init(savedInstanceState);
        // Built after init so getProgress sees the loaded question array and any restored
        // position.
        title = getString(R.string.tool_question, getProgress());
        headerView = new HeaderView(this).setTitle(title);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * One-based progress text: position 0 of 12 questions gives "1/12".
     */
    private String getProgress() {
        return (position + 1) + "/" + questionsArray.length;
    }

    private void init(Bundle savedInstanceState) {
        Bundles.restoreInstanceState(this, savedInstanceState);
        // On a fresh start there is no bundle, so score and position keep their default of 0 and
        // the first question shows.
        if (savedInstanceState != null) {
            score = savedInstanceState.getInt("score");
            position = savedInstanceState.getInt("position");
        }
        questionsArray = SimpleResGeter.getStringArray(this, R.array.tool_fattyliver_test_questions);
        resultArray = SimpleResGeter.getStringArray(this, R.array.tool_fattyliver_test_result);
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
        BK.findById(this, R.id.btn_maybe).setOnClickListener(this);
        tvQuestion = BK.findById(this, R.id.tv_test_question_title);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Stops further scoring once position has passed the last question.
        if (position >= questionsArray.length) {
            return;
        }
        int id = v.getId();
        // Yes adds 3 and maybe adds 1; no adds nothing. Any of the three buttons advances one
        // question.
        if (id == R.id.btn_yes) {
            score += 3;

        } else if (id == R.id.btn_maybe) {
            score += 1;
        }
        position++;
        if (position >= questionsArray.length) {
            String result;
            // Higher scores map to lower indexes: under 10 gives index 3, 10–24 gives index 2,
            // 25–39 gives index 1, and 40 or more gives index 0. For example, five yes and two
            // maybe answers score 17 and select index 2.
            if (score < 10) {
                result = resultArray[3];
            } else if (score < 25) {
                result = resultArray[2];
            } else if (score < 40) {
                result = resultArray[1];
            } else {
                result = resultArray[0];
            }

            Intent intent = new Intent(this, ToolResultActivity.class);
            intent.putExtra(ToolListActivity.RESULT_STRING, result);
            startActivity(intent);
            finish();
        } else {
            // Questions remain, so show the next one and refresh the progress title in the header.
            tvQuestion.setText(questionsArray[position]);
            title = getString(R.string.tool_question, getProgress());
            headerView.setTitle(title);
        }

    }
}

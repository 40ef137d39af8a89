/*
 * Runs a scored questionnaire one question at a time. init loads the question, option and result
 * string arrays and restores progress. A RadioGroup listener records the chosen option index, and
 * each submit click adds that index to a running score and moves to the next question. The last
 * question shows a second set of option labels. After the final submit, the total score and
 * whether any answer used one of the two highest options pick one result string, which is passed
 * under the key "result" to ToolResultActivity before this screen finishes.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthpedia.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.SimpleResGeter;

/**
 * 慢性前列腺炎评分
 */
@Instrumented
public class ToolProstatitisActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Zero-based index of the question on screen; each submit raises it by one, and it equals
     * questionsArray.length once every question is answered.
     */
    private int position;
    private String title;
    private HeaderView headerView;
    private String[] questionsArray;
    private RadioButton rbOption1;
    private RadioButton rbOption2;
    private RadioButton rbOption3;
    private RadioButton rbOption4;
    private RadioButton rbOption5;
    private RadioButton rbOption6;
    private RadioGroup rgOptions;
    private TextView tvQuestion;
    /**
     * Index of the checked option, 0 to 5, written by the RadioGroup listener and consumed on
     * submit; unlike position and score, it is not written to the saved state.
     */
    private int checkedPosition;
    private int score;
    /**
     * Stays 0 until an answer at option index 4 or 5 is submitted, then holds 5 or 6; lower
     * answers never overwrite it, so once set it stays above 3.
     */
    private int everyScore;
    private String[] resultArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_prostatitis);
        // initView must run first, because init writes labels and question text into the views it
        // looks up, and getProgress needs the questions that init loads.
        initView();
        init(savedInstanceState);

        title = getString(R.string.tool_question, getProgress());
        headerView = new HeaderView(this).setTitle(title);
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
    }

    private String getProgress() {
        return (position + 1) + "/" + questionsArray.length;
    }

    private void init(Bundle savedInstanceState) {
        Bundles.restoreInstanceState(this, savedInstanceState);
        if (savedInstanceState != null) {
            // Progress is read back from explicit keys so a recreated screen resumes at the same
            // question and score.
            position = savedInstanceState.getInt("position");
            score = savedInstanceState.getInt("score");
            everyScore = savedInstanceState.getInt("everyScore");
        }

        questionsArray = SimpleResGeter.getStringArray(this,
                R.array.tool_prostatitis_test_questions);
        resultArray = SimpleResGeter.getStringArray(this,
                R.array.tool_prostatitis_test_result);
        setOptionValues1();
        // Covers a screen recreated on the last question, since onClick only swaps labels when
        // moving onto that question.
        if (position == questionsArray.length - 1) {
            setOptionValues2();
        }
        tvQuestion.setText(questionsArray[position]);

        rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_option1 and any unmatched id fall to the else branch and count as 0, so
                // option n adds n-1 points.
                if (checkedId == R.id.rb_option2) {
                    checkedPosition = 1;
                } else if (checkedId == R.id.rb_option3) {
                    checkedPosition = 2;
                } else if (checkedId == R.id.rb_option4) {
                    checkedPosition = 3;
                } else if (checkedId == R.id.rb_option5) {
                    checkedPosition = 4;
                } else if (checkedId == R.id.rb_option6) {
                    checkedPosition = 5;
                } else {
                    checkedPosition = 0;
                }
            }
        });
    }

    private void setOptionValues1() {
        String[] optionsArray = SimpleResGeter.getStringArray(this,
                R.array.tool_prostatitis_test_options1);
        rbOption1.setText(optionsArray[0]);
        rbOption2.setText(optionsArray[1]);
        rbOption3.setText(optionsArray[2]);
        rbOption4.setText(optionsArray[3]);
        rbOption5.setText(optionsArray[4]);
        rbOption6.setText(optionsArray[5]);
    }

    private void setOptionValues2() {
        String[] optionsArray = SimpleResGeter.getStringArray(this,
                R.array.tool_prostatitis_test_options2);
        rbOption1.setText(optionsArray[0]);
        rbOption2.setText(optionsArray[1]);
        rbOption3.setText(optionsArray[2]);
        rbOption4.setText(optionsArray[3]);
        rbOption5.setText(optionsArray[4]);
        rbOption6.setText(optionsArray[5]);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
        outState.putInt("position", position);
        outState.putInt("score", score);
        outState.putInt("everyScore", everyScore);
    }

    private void initView() {
        BK.findById(this, R.id.submit).setOnClickListener(this);

        rbOption1 = BK.findById(this, R.id.rb_option1);
        rbOption2 = BK.findById(this, R.id.rb_option2);
        rbOption3 = BK.findById(this, R.id.rb_option3);
        rbOption4 = BK.findById(this, R.id.rb_option4);
        rbOption5 = BK.findById(this, R.id.rb_option5);
        rbOption6 = BK.findById(this, R.id.rb_option6);

        rgOptions = BK.findById(this, R.id.rg_options);
        tvQuestion = BK.findById(this, R.id.tv_test_question_title);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Clicks after the last answer are ignored, so position cannot run past the question
        // array.
        if (position >= questionsArray.length) {
            return;
        }
        if (v.getId() == R.id.submit) {
            position++;
            // 按提交时选中的选项计分
            score = score + checkedPosition;
            // For example, checking option 6 adds 5 to score and sets everyScore to 6.
            if (checkedPosition > 3) {
                everyScore = checkedPosition + 1;
            }
            checkedPosition = 0;
        }
        if (position >= questionsArray.length) {
            // 已完成
            String result = "";
            // Example: answers worth 2, 0 and 4 give score 6 with everyScore 5, so the 1 to 7 band
            // selects resultArray[0]. Answers of 2, 2 and 2 also give 6 but leave everyScore at 0,
            // selecting resultArray[1]. Scores from 8 to 19 select index 2, 20 to 35 select index
            // 0, and 0 selects index 3.
            if (score > 0 && score < 8) {
                if (everyScore > 3) {
                    result = resultArray[0];
                } else {
                    result = resultArray[1];
                }
            } else if (score > 7 && score < 20) {
                result = resultArray[2];
            } else if (score > 19 && score < 36) {
                result = resultArray[0];
            } else if (score == 0) {
                result = resultArray[3];
            }
            Intent intent = new Intent(this, ToolResultActivity.class);
            intent.putExtra("result", result);
            startActivity(intent);
            finish();
            return;
        }
        title = getString(R.string.tool_question, getProgress());
        headerView.setTitle(title);
        tvQuestion.setText(questionsArray[position]);
        // Reaching the last question swaps in the second labels. The first option is then checked
        // again, which the listener maps to 0.
        if (position == questionsArray.length - 1) {
            setOptionValues2();
        }
        // 重新选择为第一个选项
        rbOption1.setChecked(true);
    }
}

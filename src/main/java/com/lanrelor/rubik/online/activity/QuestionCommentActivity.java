/*
 * Lets the user rate and comment on a question. onCreate sets up the views, takes question_id and
 * type from the intent on a fresh start or from the saved Bundle on recreation, and then starts a
 * QuestionDetailTask. The ArrayList overload of onLoadFinish fills the answer list. Submitting a
 * non-blank comment starts a QuestionScoreTask. The String overload, the type this activity is
 * loaded with, shows a toast, sets RESULT_OK and closes the screen.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.adapter.ListItemAskOnlineQustionAnswerListAdapter;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.lanrelor.rubik.online.task.QuestionDetailTask;
import com.lanrelor.rubik.online.task.QuestionScoreTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.MediaUtil;
import zj.health.patient.utils.Toaster;

/**
 * 问题评价
 */
@Instrumented
public class QuestionCommentActivity extends BaseLoadingActivity<String> {
    private ListView list;
    /**
     * Left package-private because the Bundle helper in this package reads and writes it directly;
     * it comes from the "param_id" extra and is 0 when that extra is absent.
     */
    int question_id;

    private RatingBar ratingBar;
    private EditText comment;
    private Button submit;

    /**
     * Passed to the answer list adapter; it comes from the "type" extra and is -1 when that extra
     * is absent.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
//时间统计
ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_comment);
        new HeaderView(this).setTitle(R.string.btn_add_comment);
        init(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores question_id and type under prefixed keys, so init can restore them instead of
        // rereading the intent.
        Bundles.saveInstanceState(this, outState);
    }
    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Stops any media playback when the screen leaves the foreground.
        MediaUtil.getInstance().stopMedia();
    }

    private void init(Bundle savedInstanceState) {
        list = BK.findById(this, android.R.id.list);
        ratingBar = BK.findById(this, R.id.ratingBar1);
        comment = BK.findById(this, R.id.comment_text);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, QuestionCommentActivity.class);
                submit(v);

            }
        });
        // A null Bundle means a fresh start, so the intent supplies the values; on recreation the
        // saved values are used instead.
        if (savedInstanceState == null) {
            question_id = getIntent().getIntExtra("param_id", 0);
            type = getIntent().getIntExtra("type", -1);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // Runs after question_id is set on both paths, so the detail request uses the restored or
        // intent-supplied id.
        QuestionDetailTask detailTask = new QuestionDetailTask(this, this);
        detailTask.setClass(question_id);
        detailTask.requestIndex();
    }

    private void submit(View v) {
        // The text is trimmed only for the emptiness check, so a comment of spaces alone is
        // rejected with a toast, while accepted text is sent with its spacing intact.
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            Toaster.show(this, R.string.ask_online_comment_null);
        } else {
             // The float rating is sent as-is together with the untrimmed comment text.
             new QuestionScoreTask(this, this).setParams(question_id, ratingBar.getRating(), comment.getText().toString()).request();
        }
    }

    public void onLoadFinish(ArrayList<OnlineQustionDetailModel> praiseList) {
        list.setAdapter(new ListItemAskOnlineQustionAnswerListAdapter(this, praiseList, type));
    }

    @Override
    public void onLoadFinish(String send) {
        Toaster.show(this, R.string.tip_comment_finish);
        // Tells the calling screen that the comment was posted, with no result data attached.
        setResult(RESULT_OK, null);
        finish();
    }
}

/*
 * Shows a note text fetched by PyExamRuleTask and offers two ways into the exam flow. onCreate
 * sets up the header and listeners, then starts the request. The base loader hands the result to
 * onLoadFinish, which puts it in tvNote. The first entry opens a screen named by string and waits
 * for its result under request code 10001. onActivityResult forwards that result's "data" parcel
 * to pyExamRegisterMenuActivity. The second entry opens pyExamSearchConditionActivity directly,
 * and the note button toggles how many lines of the note are shown.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.task.PyExamRuleTask;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.TreateCardModel;

public class pyExamMainActivity extends BaseLoadViewActivity<String> implements View.OnClickListener {
    TextView tvNote;
    ImageButton ibtnOpen;

    /**
     * Starts false, so the first tap on note_open expands the note.
     */
    boolean isOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_py_mian);
        super.onCreate(savedInstanceState);
        new HeaderView(this)
                .setHome()
                .setTitle(getString(R.string.pyexam_main_title));
        initView();
        // The reply arrives later in onLoadFinish, so tvNote must already be bound by initView
        // above.
        new PyExamRuleTask(this, this).requestIndex();
    }

    private void initView() {
        BK.findById(this, R.id.pyexam_main_type1).setOnClickListener(this);
        BK.findById(this, R.id.pyexam_main_type2).setOnClickListener(this);
        ibtnOpen = BK.findById(this, R.id.note_open);
        ibtnOpen.setOnClickListener(this);
        tvNote = BK.findById(this,R.id.note);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pyexam_main_type1) {
            Intent intent = new Intent();
            intent.putExtra("title", getString(R.string.pyexam_register_select_treated));
            intent.putExtra("from", 2);
            // The target is named by a string rather than a class, so a wrong name fails only at
            // runtime when startActivity runs. "from" = 2 and "title" are read by that screen.
            intent.setComponent(new ComponentName(this,"com.lanrelor.rubik.registration.SequenceNumConditionActivity"));
            startActivityForResult(intent, 10001);
        }
        if (v.getId() == R.id.pyexam_main_type2) {
            Intent intent = new Intent(this, pyExamSearchConditionActivity.class);
            startActivity(intent);
        }
        // Toggle: while collapsed (isOpen false) a tap lifts the line limit and shows the close
        // icon. While expanded, it caps the note at 10 lines and shows the open icon. The flag
        // flips after either branch.
        if (v.getId() == R.id.note_open) {
            if (isOpen) {
                tvNote.setMaxLines(10);
                ibtnOpen.setImageResource(R.drawable.btn_register_note_open_selector);
            } else {
                tvNote.setMaxLines(Integer.MAX_VALUE);
                ibtnOpen.setImageResource(R.drawable.btn_register_note_close_selector);
            }
            isOpen = !isOpen;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that closes without setting a result intent gives null here, and nothing is
        // forwarded. resultCode is not checked, so any non-null intent for 10001 goes on.
        if (data == null) {
            return;
        }
        if (requestCode == 10001) {
            // The parcel is passed on as is. pyExamRegisterMenuActivity reads it back under the
            // same "data" key.
            TreateCardModel model = data.getParcelableExtra("data");
            Intent intent = new Intent(pyExamMainActivity.this, pyExamRegisterMenuActivity.class);
            intent.putExtra("data", model);
            startActivity(intent);
        }
    }

    @Override
    protected int loadResId() {
        // Id of the loading view in this layout, handed to the base loader class. contentResId
        // below points it at the note text.
        return R.id.loading;
    }

    @Override
    protected int contentResId() {
        return R.id.note;
    }

    @Override
    public void onLoadFinish(String ret) {
        // Receives the string fetched by PyExamRuleTask.
        tvNote.setText(ret);
    }
}

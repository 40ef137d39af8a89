/*
 * Collects a name and a number and passes them as the "name" and "code" extras to
 * pyExamSearchResultActivity. No check is made on either field.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

public class pyExamSearchConditionActivity extends BaseActivity implements View.OnClickListener {
    Button submit;
    TextView user_name;
    TextView user_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_pyexam_condition);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        user_name = BK.findById(this, R.id.user_name);
        user_num = BK.findById(this, R.id.user_num);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        new HeaderView(this).setTitle(getString(R.string.pyexam_menu_main_2));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            Intent intent = new Intent();
            intent.setClass(this, pyExamSearchResultActivity.class);
            // The raw text is sent without trimming, and empty fields are passed as empty strings.
            intent.putExtra("name", user_name.getText().toString());
            intent.putExtra("code", user_num.getText().toString());
            startActivity(intent);
        }
    }
}

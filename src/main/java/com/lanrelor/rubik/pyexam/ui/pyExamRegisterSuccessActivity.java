/*
 * Shows the details of one exam booking, fetched by PyExamDetailTask for the "id" extra. The
 * "from" extra, read in initView, picks the mode. With 0 (just booked), the tips are shown, and
 * both the button and Back go to the app's home screen. With 1 (an existing booking), the button
 * cancels through PyExamCancelTask and Back closes the screen. onLoadFinish fills the fields,
 * keeps the model for the cancel request, and hides the button when the server marks the booking
 * as not deletable.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PySucccessDetailModel;
import com.lanrelor.rubik.pyexam.task.PyExamCancelTask;
import com.lanrelor.rubik.pyexam.task.PyExamDetailTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class pyExamRegisterSuccessActivity extends BaseLoadingActivity<PySucccessDetailModel> implements View.OnClickListener {
    LinearLayout main;
    Button submit;
    TextView tv_pyexam_submit_success_item1;
    TextView tv_pyexam_submit_success_item2;
    TextView tv_pyexam_submit_success_item3;
    TextView tv_pyexam_submit_success_item4;
    TextView tv_pyexam_submit_success_item5;
    TextView tv_pyexam_submit_success_item6;
    TextView tv_pyexam_submit_success_item7;
    TextView title_success_tips;
    /**
     * Read from the intent in initView. onCreate's header and button text depend on it.
     */
    int from = 0;
    PySucccessDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_pyexam_submit_success);
        super.onCreate(savedInstanceState);
        // initView must run before the checks below, since it is where from is read from the
        // intent.
        initView();
        if (from == 0) {
            new HeaderView(this).setTitle(getString(R.string.pyexam_register_detail_title)).setHome();
            ViewUtils.setGone(title_success_tips,false);
            submit.setText(getString(R.string.pyexam_register_detail_back_home));
        }
        if (1 == from) {
            new HeaderView(this).setTitle(getString(R.string.pyexam_register_detail_title));
            submit.setText(getString(R.string.pyexam_register_detail_cancel));
        }
        Request();
    }

    private void Request() {
        // Without an "id" extra the request is made for id 0.
        int id = getIntent().getIntExtra("id",0);
        new PyExamDetailTask(this,this).setClass(id).requestIndex();
    }

    private void initView() {
        from = getIntent().getIntExtra("from", 0);
        submit = BK.findById(this,R.id.submit);
        main = BK.findById(this,R.id.main);
        title_success_tips = BK.findById(this,R.id.title_success_tips);

        tv_pyexam_submit_success_item1 = BK.findById(this,R.id.tv_pyexam_submit_success_item1);
        tv_pyexam_submit_success_item2 = BK.findById(this,R.id.tv_pyexam_submit_success_item2);
        tv_pyexam_submit_success_item3 = BK.findById(this,R.id.tv_pyexam_submit_success_item3);
        tv_pyexam_submit_success_item4 = BK.findById(this,R.id.tv_pyexam_submit_success_item4);
        tv_pyexam_submit_success_item5 = BK.findById(this,R.id.tv_pyexam_submit_success_item5);
        tv_pyexam_submit_success_item6 = BK.findById(this,R.id.tv_pyexam_submit_success_item6);
        tv_pyexam_submit_success_item7 = BK.findById(this,R.id.tv_pyexam_submit_success_item7);
        submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            if (from == 0) {
                ActivityUtils.startActivity(pyExamRegisterSuccessActivity.this, AppContext.appContext().home());
            } else {
                // Uses the name and reg_id of the model stored by onLoadFinish, so it relies on
                // the detail having loaded.
                new PyExamCancelTask(this,this).setClass(model.name,model.reg_id).requestIndex();
            }
        }
    }

    public void oncancelFinish() {
        // Ends this activity and returns to the screen below it.
        finish();
    }

    @Override
    public void onLoadFinish(PySucccessDetailModel t) {
        model = t;
        // A value of "-1" hides the button. Any other value leaves it as set up in onCreate.
        if("-1".equals(t.is_able_delete)) {
            ViewUtils.setGone(submit,true);
        }
        // Reveals the detail container now that its fields have values.
        ViewUtils.setGone(main,false);
        tv_pyexam_submit_success_item1.setText(t.exam_name);
        tv_pyexam_submit_success_item2.setText(t.exam_date);
        tv_pyexam_submit_success_item3.setText(t.source);
        tv_pyexam_submit_success_item4.setText(t.name);
        tv_pyexam_submit_success_item5.setText(t.sex);
        tv_pyexam_submit_success_item6.setText(t.is_marriage);
        // Masks the phone number the same way as the submit screen and needs at least 11
        // characters. Example: 13812345678 becomes 138****5678.
        String replacedStrStart = t.phone.substring(0,3);
        String replacedStrEnd = t.phone.substring(7,11);
        String replaceResult = replacedStrStart + "****"+ replacedStrEnd;
        tv_pyexam_submit_success_item7.setText(replaceResult);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back follows the same split as the button in onClick: mode 0 goes home, any other
            // mode closes the screen. The method returns false for every key.
            if (from == 0) {
                ActivityUtils.startActivity(pyExamRegisterSuccessActivity.this, AppContext.appContext().home());
            } else {
                finish();
            }
        }
        return false;
    }
}

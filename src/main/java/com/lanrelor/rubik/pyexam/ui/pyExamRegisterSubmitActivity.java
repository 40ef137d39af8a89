/*
 * Confirms an exam booking and sends it. initData fills the read-only fields from the patient
 * values stored under "Treated" and from the "select" exam parcel. initDatePicker defaults the
 * date field to tomorrow and keeps any picked date between tomorrow and three months from now.
 * Submit sends the patient fields, the exam id and the date text through PyExamSubmitTask.
 * onLoadFinish receives the new booking id and opens pyExamRegisterSuccessActivity in its
 * just-booked mode.
 */
package com.lanrelor.rubik.pyexam.ui;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lanrelor.rubik.pyexam.R;
import com.lanrelor.rubik.pyexam.model.PyExamListModel;
import com.lanrelor.rubik.pyexam.task.PyExamSubmitTask;
import com.pelvofen.utils.SharedSaveUtils;

import java.util.Calendar;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

public class pyExamRegisterSubmitActivity extends BaseLoadingActivity<Integer> implements View.OnClickListener {

    TextView tv_pyexam_submit_item1;
    TextView tv_pyexam_submit_item2;
    TextView tv_pyexam_submit_item3;
    TextView tv_pyexam_submit_item4;

    TextView tv_pyexam_submit_item6;
    TextView tv_pyexam_submit_item5;
    TextView tv_pyexam_submit_item7;
    PyExamListModel select;
    DatePickerDialog startDialog;

    public String name;
    public String idcard;
    public String phone;
    public String sex;
    public String mzhm;

    /**
     * Reused by the date listener for each pick and overwritten each time.
     */
    private Calendar startCal;
    /**
     * Upper bound for a pick: now plus three months, keeping the current time of day.
     */
    private Calendar Next7cal;
    /**
     * Lower bound for a pick: midnight at the start of the day after today.
     */
    private Calendar tomorrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_pyexam_submit);
        super.onCreate(savedInstanceState);
        new HeaderView(this).setTitle(getString(R.string.pyexam_register_submit_title));
        initView();
        // initData writes into the text views, so it must run after initView binds them.
        initData();
    }

    private void initData() {
        name = SharedSaveUtils.getStringInfo(this, "Treated", "name");
        idcard = SharedSaveUtils.getStringInfo(this, "Treated", "id_card");
        phone = SharedSaveUtils.getStringInfo(this, "Treated", "phone");
        sex = SharedSaveUtils.getStringInfo(this, "Treated", "sex");
        mzhm = SharedSaveUtils.getStringInfo(this, "Treated", "mzhm");
        // Set by pyExamRegisterMenuActivity from its current selection. initData reads exam_name
        // from it right away.
        select = getIntent().getParcelableExtra("select");
        tv_pyexam_submit_item1.setText(select.exam_name);
        tv_pyexam_submit_item3.setText(name);
        tv_pyexam_submit_item4.setText(sex);
        // Only the value "1" shows 未婚. Every other value shows 已婚.
        tv_pyexam_submit_item5.setText(mzhm.equals("1") ? "未婚" : "已婚");
        // Masks the phone number and needs at least 11 characters. Example: 13812345678 becomes
        // 138****5678.
        String replacedStrStart = phone.substring(0, 3);
        String replacedStrEnd = phone.substring(7, 11);
        String replaceResult = replacedStrStart + "****" + replacedStrEnd;
        tv_pyexam_submit_item6.setText(SharedSaveUtils.getStringInfo(this, "Treated", "id_card"));
        tv_pyexam_submit_item7.setText(replaceResult);
    }

    private void initView() {
        tv_pyexam_submit_item1 = BK.findById(this, R.id.tv_pyexam_submit_item1);
        tv_pyexam_submit_item2 = BK.findById(this, R.id.tv_pyexam_submit_item2);
        tv_pyexam_submit_item3 = BK.findById(this, R.id.tv_pyexam_submit_item3);
        tv_pyexam_submit_item4 = BK.findById(this, R.id.tv_pyexam_submit_item4);
        tv_pyexam_submit_item5 = BK.findById(this, R.id.tv_pyexam_submit_item5);
        tv_pyexam_submit_item6 = BK.findById(this, R.id.tv_pyexam_submit_item6);
        tv_pyexam_submit_item7 = BK.findById(this, R.id.tv_pyexam_submit_item7);
        BK.findById(this, R.id.submit).setOnClickListener(this);
        tv_pyexam_submit_item2.setOnClickListener(this);
        initDatePicker();
    }


    public void initDatePicker() {
        startCal = Calendar.getInstance();
        Next7cal = Calendar.getInstance();
        Next7cal.add(Calendar.MONTH, 3);
        tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Zeroing the time parts makes tomorrow midnight, so a pick for tomorrow, which is also
        // set to midnight, is not "before" it.
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        tv_pyexam_submit_item2.setText(DateUtils.yearMonthDay(tomorrow.getTime()));
        DatePickerDialog.OnDateSetListener listener2 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startCal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                startCal.set(Calendar.MILLISECOND, 0);
                // Both checks use the bounds computed once in initDatePicker. Example: at 14:00
                // today, a pick for tomorrow passes, a pick for today is refused, and a pick
                // exactly three months ahead passes because its midnight is before 14:00 on that
                // day. The day after that is refused.
                if (startCal.before(tomorrow)) {
                    Toaster.show(pyExamRegisterSubmitActivity.this, R.string.pyexam_register_submit_time_tips);
                    // A refused date puts the text back to tomorrow, not to the previous valid
                    // pick.
                    tv_pyexam_submit_item2.setText(DateUtils.yearMonthDay(tomorrow.getTime()));
                } else if (startCal.after(Next7cal)) {
                    Toaster.show(pyExamRegisterSubmitActivity.this, R.string.pyexam_register_submit_time_tips);
                    tv_pyexam_submit_item2.setText(DateUtils.yearMonthDay(tomorrow.getTime()));
                } else {
                    tv_pyexam_submit_item2.setText(DateUtils.yearMonthDay(
                            startCal.getTime()));
                }
            }
        };
        // The dialog opens at startCal's year and month, with the day field one more than today's.
        startDialog = new DatePickerDialog(this, listener2,
                startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH),
                startCal.get(Calendar.DAY_OF_MONTH) + 1);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pyexam_submit_item2) {
            startDialog.show();
        }
        if (v.getId() == R.id.submit) {
            // The date is sent as the displayed text, so its format is whatever
            // DateUtils.yearMonthDay produces.
            new PyExamSubmitTask(this, this).
                    setClass(idcard, name, sex, select.exam_id, mzhm, phone, tv_pyexam_submit_item2.getText().toString().trim()).
                    requestIndex();
        }
    }

    @Override
    public void onLoadFinish(Integer id) {
        Intent intent = new Intent();
        // from = 0 tells the success screen this booking was just made.
        intent.putExtra("from", 0);
        intent.putExtra("id", id);
        intent.setComponent(new ComponentName(this, pyExamRegisterSuccessActivity.class));
        startActivity(intent);
    }
}

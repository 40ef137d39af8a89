/*
 * Takes a date from the wheel picker and refuses it if it lies after the current time. Otherwise
 * it opens ToolResultActivity with a fixed label followed by that date plus DURATION_TIME days,
 * formatted by DateUtils.yearMonthDay.
 */
package com.lanrelor.rubik.healthpedia.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.healthpedia.R;
import com.pelvofen.widget.date.WheelDatePicker;

import java.util.Calendar;
import java.util.Date;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

@Instrumented
public class ToolChildbrithActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of days added to the picked date to get the date shown in the result.
     */
    private static final int DURATION_TIME = 280;
    WheelDatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool_childbrith);
        datePicker = BK.findById(this, R.id.vaccine_wheel_date_picker);
        new HeaderView(this).setTitle(getString(R.string.tool_childbrith_selftest));
        BK.findById(this, R.id.submit).setOnClickListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.submit) {

            Date todayDate = new Date();
            Date date = DateUtils.yearMonthDay(datePicker.getTime());
            // A picked date later than the current time shows a toast, and the screen stays open
            // for another choice.
            if (todayDate.before(date)) {
                Toaster.showLong(this, R.string.tool_childbrith_input_wrong);
            } else {
                String result = getString(R.string.tool_pre_production_period)
                        + getBobybrithDateString(date);
                Intent intent = new Intent(this, ToolResultActivity.class);
                intent.putExtra(ToolListActivity.RESULT_STRING, result);
                startActivity(intent);
                // Finishing means Back from the result does not return to the picker.
                finish();
            }
        }
    }

    /**
     * The Calendar add carries over into later months and years, so day 1 of a year becomes day
     * 281 of that year. The shifted date is then formatted as a string.
     */
    private String getBobybrithDateString(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, DURATION_TIME);
        return DateUtils.yearMonthDay(calendar.getTime());
    }
}

/*
 * Form for adding or editing one medication record. The class_id extra selects the mode: -1 means
 * add, and any other value means edit, with the intent's record fields filled into the form. The
 * start and end dates come from two date pickers that update calendar and endcalendar, and the
 * route type comes from a string-array dialog. Submit checks those calendars and the name, then
 * runs the add or modify task. Completion sets result code 1002 and closes, which the list screen
 * uses to refresh.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.task.DrugRecordAddTask;
import com.lanrelor.rubik.healthrecords.task.DrugRecordModifyTask;

import java.util.Calendar;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

@Instrumented
public class DrugRecordAddActivity extends BaseLoadingActivity<Long> implements View.OnClickListener {
    TextView start, end, types;
    EditText units, times, name, dose;
    Button submit;
    /**
     * These hold the chosen start and end dates; submit validates these calendars, not the text
     * shown in the views.
     */
    private Calendar calendar, endcalendar;
    private CharSequence[] typesArray;
    private DatePickerDialog datePickerDialog, enddatePickerDialog;
    /**
     * These carry the existing record's values when editing and are copied into the form by
     * initUI.
     */
    String class_start, class_end, class_type, class_unit, class_times, class_name, class_dose;
    String toToday;
    /**
     * -1 means add mode. A missing extra defaults to 0, which initUI and submit treat as edit
     * mode.
     */
    long class_id;
    /**
     * Updates calendar and the start label together, so validation and display agree. The time of
     * day already in calendar is kept.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // DatePicker's monthOfYear is zero-based like Calendar.MONTH, so it is stored without
            // adjustment.
            start.setText(DateUtils.yearMonthDay(calendar.getTime()));

        }

    };

    private DatePickerDialog.OnDateSetListener endlistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            endcalendar.set(Calendar.YEAR, year);
            endcalendar.set(Calendar.MONTH, monthOfYear);
            endcalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Mirrors the start listener, but writes to endcalendar and the end label.
            end.setText(DateUtils.yearMonthDay(endcalendar.getTime()));
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Intent extras are read only on first creation; after recreation the fields come from the
        // saved state.
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_start = getIntent().getStringExtra("class_start");
            class_end = getIntent().getStringExtra("class_end");
            class_type = getIntent().getStringExtra("class_type");
            class_unit = getIntent().getStringExtra("class_unit");
            class_times = getIntent().getStringExtra("class_times");
            class_name = getIntent().getStringExtra("class_name");
            class_dose = getIntent().getStringExtra("class_dose");
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
        // The layout must be set before init, because init looks up views in it.
        setContentView(R.layout.layout_drug_record_add);
        // init fills the defaults first, and initUI then overwrites them in edit mode.
        init();
        initUI();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void init() {
        start = BK.findById(this, R.id.drug_record_add_start_time);
        start.setOnClickListener(this);
        findViewById(R.id.drug_record_add_start_time_btn).setOnClickListener(this);
        end = BK.findById(this, R.id.drug_record_add_stop_time);
        end.setOnClickListener(this);
        findViewById(R.id.drug_record_add_stop_time_btn).setOnClickListener(this);
        types = BK.findById(this, R.id.drug_record_add_type);
        types.setOnClickListener(this);
        units = BK.findById(this, R.id.drug_record_add_dose_select);
        times = BK.findById(this, R.id.drug_record_add_times);
        name = BK.findById(this, R.id.drug_record_add_name);
        dose = BK.findById(this, R.id.drug_record_add_dose);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        typesArray = getResources().getStringArray(
                R.array.drug_input_type);
        // A new record starts with the first entry of the type array.
        types.setText(typesArray[0]);
        calendar = Calendar.getInstance();
        endcalendar = Calendar.getInstance();
        // Adding zero days leaves endcalendar at the current moment, the same as calendar.
        endcalendar.add(Calendar.DAY_OF_YEAR, 0);
        start.setText(DateUtils.date2String(calendar.getTime(),
                DateUtils.ymd));
        end.setText(DateUtils.date2String(endcalendar.getTime(),
                DateUtils.ymd));
        // Both pickers are built here, before initUI changes calendar, so in edit mode they still
        // open on today's date.
        datePickerDialog = new DatePickerDialog(this, listener,
                getDate(Calendar.YEAR), getDate(Calendar.MONTH),
                getDate(Calendar.DAY_OF_MONTH));
        enddatePickerDialog = new DatePickerDialog(this, endlistener,
                getDate(Calendar.YEAR), getDate(Calendar.MONTH),
                getDate(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.DAY_OF_YEAR, 0);
    }

    /**
     * 如果修改
     */
    private void initUI() {
        // In edit mode calendar and endcalendar take the record's dates as shown, so submit
        // validates the dates on screen until a picker changes them.
        if (class_id != -1) {
            new HeaderView(this).setTitle(R.string.drug_record_modify_title);
            start.setText(class_start);
            end.setText(class_end);
            calendar.setTime(DateUtils.yearMonthDay(class_start));
            endcalendar.setTime(DateUtils.yearMonthDay(class_end));
            types.setText(class_type);
            units.setText(class_unit);
            times.setText(class_times);
            name.setText(class_name);
            dose.setText(class_dose);
            submit.setText(R.string.health_data_modify);
        } else {
            new HeaderView(this).setTitle(R.string.drug_record_add_title);
            submit.setText(R.string.add);
        }

    }

    /**
     * Reads a field from calendar. For example, Calendar.MONTH returns 0 to 11, the range
     * DatePickerDialog expects.
     */
    private int getDate(int type) {
        return calendar.get(type);
    }

    private void start() {
        datePickerDialog.show();
    }

    private void stop() {
        enddatePickerDialog.show();
    }

    private void types() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.drug_record_input_select);
        builder.setItems(typesArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                types.setText(typesArray[which]);
            }
        });
        builder.create().show();
    }

    private void submit() {
        // calendar keeps its time of day, so a start date of today normally passes, while tomorrow
        // fails with tip_after_today.
        if (calendar.after(Calendar.getInstance())) {
            Toaster.show(this, R.string.tip_after_today);
        } else if (endcalendar.before(calendar)) {
            Toast.makeText(this, R.string.tip_start_end,
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.makeText(this, R.string.drug_record_name_tip,
                    Toast.LENGTH_SHORT).show();
        } else {
            // The dates sent to the server are the label texts, which the listeners and initUI
            // keep in step with the calendars.
            String endTime = end.getText().toString();
            // With -1 the add task runs; otherwise the modify task receives class_id to identify
            // the record.
            if (class_id == -1) {
                new DrugRecordAddTask(this, this).setParams(start.getText().toString(), endTime,
                        name.getText().toString(), dose.getText().toString(),
                        types.getText().toString(), units.getText().toString(),
                        times.getText().toString()).requestIndex();
            } else {
                //调用修改
                new DrugRecordModifyTask(this, this).setParams(class_id, start.getText().toString(), endTime,
                        name.getText().toString(), dose.getText().toString(),
                        types.getText().toString(), units.getText().toString(),
                        times.getText().toString()).requestIndex();
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(Long result) {
        //添加成功需要刷新
        setResult(1002);
        finish();
    }

    public void onLoadModifyFinish(String result) {
        // Returns the same 1002 code as the add path, so the caller refreshes after an edit too.
        setResult(1002);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Records the click before dispatching it.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.drug_record_add_type) {
            types();
        } else if (id == R.id.submit) {
            submit();
        } else if (id == R.id.drug_record_add_start_time) {
            start();
        } else if (id == R.id.drug_record_add_start_time_btn) {
            start();
        } else if (id == R.id.drug_record_add_stop_time) {
            stop();
        } else if (id == R.id.drug_record_add_stop_time_btn) {
            stop();
        }
    }

    @Override
    protected void onPause() {
        // Records the pause before the framework callback runs.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }
}

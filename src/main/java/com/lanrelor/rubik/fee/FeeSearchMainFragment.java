/*
 * The fee search form, where the patient picks a date range or a quick query and opens the
 * matching result screen. onCreate takes type and strid from the arguments, or restores saved
 * fields, and then builds the two date dialogs. onViewCreated binds the views and reshapes the
 * buttons for type 1 or type 2. onResume reloads the current card holder from the "Treated" shared
 * store. The dialogs, the text watcher and onClick all share startCal and endCal: the dialogs
 * change them only with accepted dates, and the submit check measures the gap between them.
 */
package com.lanrelor.rubik.fee;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.pelvofen.utils.SharedSaveUtils;
import com.pelvofen.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseFragment;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.DateUtils;

@Instrumented
public class FeeSearchMainFragment extends BaseFragment implements View.OnClickListener {
    String strid;
    String name;
    String number;
    int type;
    /**
     * startCal starts one month before now and endCal starts at now, both set in initDialog.
     */
    private Calendar startCal;
    private Calendar endCal;

    /** 开始时间 */
    TextView tv_start;
    /** 结束时间 */
    TextView tv_end;

    String patientid;
    String ismain;
    TextView empty;
    private LinearLayout main;
    TextView tv_name;
    TextView tv_phone;
    TextView treate_card;
    ImageView img_sex;
    Button add_card;
    Button submit;
    Button submit_1;
    Button btnQueryToday;
    Button btnQueryAWeek;
    private DatePickerDialog startDialog;
    private DatePickerDialog endDialog;

    /**
     * The arguments carry only type and strid, which onCreate reads back on first creation.
     */
    public static FeeSearchMainFragment newInstance(int position, int mType, String strid) {
        FeeSearchMainFragment f = new FeeSearchMainFragment();
        Bundle args = new Bundle();
        args.putInt("type", mType);
        args.putString("strid", strid);
        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            // Without arguments the method returns before initDialog, so the calendars and dialogs
            // stay unset.
            if (args == null) return;
            type = args.getInt("type");
            strid = args.getString("strid");
            name = args.getString("name");
        } else {
            // Restoring goes through the generated FeeSearchMainFragment$$Icicle helper, which
            // brings back number and type but not strid.
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // Runs on both the fresh path and the restored path, so onClick always finds calendars and
        // dialogs.
        initDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so a card picked in the card manager screen shows up when the
        // patient returns here.
        name = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "name");
        patientid = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "patient_id");
        ismain = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "is_main");
        // An empty or missing name hides the card panel and shows the empty view instead.
        if ("".equals(name) || name == null) {
            main.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            main.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            tv_name.setText(name);
            String phone = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "phone");
            // Masks the middle of the phone number. For example, "13812345678" with (3, 6) keeps
            // "138" and "45678" and gives "138****45678".
            tv_phone.setText(replaceStr(phone,3,6));
            treate_card.setText(patientid);
            String sex = SharedSaveUtils.getStringInfo(getActivity(), "Treated", "sex");
            // Any value other than that exact string, including an empty one, shows the second
            // icon.
            if (sex.equals("男")) {
                img_sex.setImageResource(R.drawable.man);

            } else {
                img_sex.setImageResource(R.drawable.feman);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fee_search_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        submit = BK.findById(view, R.id.submit);

        tv_start = BK.findById(view, R.id.time_start);
        tv_start.setOnClickListener(this);

        tv_end = BK.findById(view, R.id.time_end);
        tv_end.setOnClickListener(this);

        submit.setOnClickListener(this);
        tv_start.addTextChangedListener(watcher);
        tv_end.addTextChangedListener(watcher);
        // Starts disabled. The text watcher enables it only once both date fields hold text.
        submit.setEnabled(false);

        main = BK.findById(view, R.id.main);
        main.setOnClickListener(this);

        empty = BK.findById(view, R.id.empty);

        tv_name = BK.findById(view, R.id.name);

        tv_phone = BK.findById(view, R.id.phone);

        treate_card = BK.findById(view, R.id.treate_card);

        img_sex = BK.findById(view, R.id.sex);

        submit_1 = BK.findById(view, R.id.submit_1);
        submit_1.setOnClickListener(this);

        btnQueryToday = BK.findById(view, R.id.queryToday);
        btnQueryAWeek = BK.findById(view, R.id.queryAWeek);
        btnQueryToday.setOnClickListener(this);
        btnQueryAWeek.setOnClickListener(this);

        // Type 1 shows submit with the main label and applies setGone to submit_1.
        if (1 == type) {
            ViewUtils.setGone(submit_1, true);
            ViewUtils.setGone(submit, false);
            submit.setText(getString(R.string.fee_search_type_main));
        }

        // Type 2 applies setGone to the quick-query buttons and the custom_search and time_control
        // views, and relabels both buttons.
        if (2 == type) {
            ViewUtils.setGone(btnQueryToday, true);
            ViewUtils.setGone(btnQueryAWeek, true);
            ViewUtils.setGone(BK.findById(view, R.id.custom_search), true);
            ViewUtils.setGone(BK.findById(view, R.id.time_control), true);
            submit.setText(getString(R.string.fee_search_type_1));
            submit_1.setText(getString(R.string.fee_search_type_2));
        }

    }

    /**
     * 查询是否满足查询条件，满足则返回true
     * @return 指示条件是否全部满足
     */
    private boolean isSubmit() {
        // Both trimmed date texts must be non-empty. Whether the range is valid is checked
        // separately in onClick.
        return !tv_start.getText().toString().trim().equals("")
                && !tv_end.getText().toString().trim().equals("");
    }

    /**
     * 打开住院时间查询页面
     * @param mType 项目类别
     */
    private void submit(int mType) {
        // Passes the patient, both dates and the type to the in-hospital time screen. Unlike the
        // submit button, this path does not check the 30-day limit.
        Intent intent = new Intent();
        intent.putExtra("patient_id", patientid);
        intent.putExtra("start_date", tv_start.getText().toString().trim());
        intent.putExtra("end_date", tv_end.getText().toString().trim());
        intent.putExtra("type", mType);
        intent.setClass(getActivity(), FeeSearchHospitalinTimeActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view,FeeSearchMainFragment.class);
        int viewId = view.getId();

        if (viewId == R.id.submit) {
            // Whole days between the two calendars, with integer division dropping any partial
            // day. For example, a gap of 30 days and 23 hours gives 30 and is allowed, while 31
            // days gives 31 and is rejected.
            long diff = (endCal.getTimeInMillis() - startCal.getTimeInMillis()) / (24 * 60 * 60 * 1000);
            if (diff > 30) {
                Toast.makeText(getActivity(), "查询间隔不能超过三十天", Toast.LENGTH_SHORT).show();
            } else {
                // Type 1 goes to the paid clinic list with dates only. Every other type goes to
                // the category list with the patient id and type added.
                if (type == 1) {
                    //已缴费查询
                    Intent intent = new Intent(getActivity(),
                            ClinicFeePaidListActivity.class);
                    intent.putExtra("start_date", tv_start.getText()
                            .toString().trim());
                    intent.putExtra("end_date", tv_end.getText().toString()
                            .trim());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("patient_id", patientid);
                    intent.putExtra("start_date", tv_start.getText()
                            .toString().trim());
                    intent.putExtra("end_date", tv_end.getText().toString()
                            .trim());
                    intent.putExtra("type", type);
                    intent.setClass(getActivity(),
                            FeeSearchListBigClassActivity.class);
                    startActivity(intent);
                }
            }
        }

        // This chain is separate from the submit check above, so it only handles the other view
        // ids.
        if (viewId == R.id.submit_1) {
            submit(type);
        } else if (viewId == R.id.time_start) {
            startDialog.show();
        } else if (viewId == R.id.time_end) {
            endDialog.show();
        } else if (viewId == R.id.main) {
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            // The card manager is opened by class name, with "from" set to 2.
            intent.setComponent(new ComponentName(getActivity(), "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            startActivity(intent);
        } else if (viewId == R.id.queryToday) {
            // Today's date is used as both the start and the end.
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
            Intent intent = new Intent(getActivity(),
                    ClinicFeePaidListActivity.class);
            intent.putExtra("start_date", dfDate.format(cal.getTime()));
            intent.putExtra("end_date", dfDate.format(cal.getTime()));
            startActivity(intent);
        } else if (viewId == R.id.queryAWeek) {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
            Intent intent = new Intent(getActivity(),
                    ClinicFeePaidListActivity.class);
            // The end date is formatted before the calendar is moved back, because the same cal
            // object is reused. The start therefore lands seven days before today.
            intent.putExtra("end_date", dfDate.format(cal.getTime()));
            cal.add(Calendar.DATE, -7);
            intent.putExtra("start_date", dfDate.format(cal.getTime()));
            startActivity(intent);
        }
    }

    /**
     * 将字符串中间部分替换为*号，过短时全部替换
     * @param Str 原字符串
     * @param StartIndex 替换起始位置
     * @param EndIndex 替换结束位置
     * @return 替换后的字符串
     */
    public String replaceStr(String Str,int StartIndex,int EndIndex){
        // The string is masked only when it has at least EndIndex + 1 characters. Four stars
        // replace the characters from StartIndex up to EndIndex - 1, whatever that width is. A
        // shorter string becomes all stars, so "12345" with (3, 6) gives "*****", and an empty
        // string gives "".
        String result="";
        if(Str.length()!=0&&Str.length()>=EndIndex+1){
            String replacedStrStart=Str.substring(0,StartIndex);
            String replacedStrEnd=Str.substring(EndIndex,Str.length());
            result=replacedStrStart+"****"+replacedStrEnd;
        }else{
            for(int i=0;i<Str.length();i++){
                result+="*";
            }
        }
        return result;
    }

    // 初始化 dialog
    private void initDialog() {
        startCal = Calendar.getInstance();
        startCal.add(Calendar.MONTH, -1);
        endCal = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener listener1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The clone keeps the old time of day and set changes only the date, so later
                // millisecond comparisons use matching times.
                Calendar picked = (Calendar) startCal.clone();
                picked.set(year, monthOfYear, dayOfMonth);
                // A start date is rejected if it is in the future or after the current end. A
                // rejected date leaves startCal and the text unchanged.
                if (picked.after(Calendar.getInstance())) {
                    Toast.makeText(getActivity(), R.string.tip_time_after_today_start, Toast.LENGTH_SHORT).show();
                } else if (picked.after(endCal)) {
                    Toast.makeText(getActivity(), R.string.tip_time_after_endday, Toast.LENGTH_SHORT).show();
                } else {
                    startCal = picked;
                    tv_start.setText(DateUtils.yearMonthDay(startCal.getTime()));
                }
            }
        };
        DatePickerDialog.OnDateSetListener listener2 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // An end date is rejected if it is in the future or before the current start.
                // Accepted dates replace endCal and the end text.
                Calendar picked = (Calendar) endCal.clone();
                picked.set(year, monthOfYear, dayOfMonth);
                if (picked.after(Calendar.getInstance())) {
                    Toast.makeText(getActivity(), R.string.tip_time_after_today_end, Toast.LENGTH_SHORT).show();
                } else if (picked.before(startCal)) {
                    Toast.makeText(getActivity(), R.string.tip_time_after_today_end, Toast.LENGTH_SHORT).show();
                } else {
                    endCal = picked;
                    tv_end.setText(DateUtils.yearMonthDay(endCal.getTime()));
                }
            }
        };

        // Each dialog is created once and opens on the initial calendar date: one month back for
        // the start, today for the end.
        startDialog = new DatePickerDialog(getActivity(), listener1, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH));
        endDialog = new DatePickerDialog(getActivity(), listener2, endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH));
    }


    /**
     * Attached to both date fields. Every text change recomputes whether submit is enabled and
     * turns submit_1 on.
     */
    private TextWatcherAdapter watcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            submit.setEnabled(isSubmit());
            submit_1.setEnabled(true);
        }
    };

}

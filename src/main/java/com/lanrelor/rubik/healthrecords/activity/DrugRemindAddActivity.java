/*
 * Form for adding or editing a medication reminder and scheduling its alarms. An id of -1 means a
 * new reminder; any other id loads the name, start day, rate and comma-separated times from the
 * intent or from saved state. The date, time and rate pickers update the views, the shared
 * calendar and the time list. submit validates these values and hands a packed parameter array to
 * sqlTask. That task writes the row through AlarmDBManager, cancels and re-registers AlarmManager
 * broadcasts for each time slot, and closes the screen with result 1001.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.f2prateek.dart.Optional;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.DrugRemindAddAdapter;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;
import com.lanrelor.rubik.healthrecords.push.AlarmReceiver;
import com.pelvofen.widget.LinearListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

@Instrumented
public class DrugRemindAddActivity extends BaseLoadingActivity<String>
        implements DialogInterface.OnClickListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener
{
    TextView drugNameText, drugRate, startDayText;
    Button submit;
    LinearListView listView;
    Calendar calendar;
    /**
     * rate holds the repeat interval in days as text, and timeString holds HH:mm entries separated
     * by commas.
     */
    String drugName, startDay, rate, timeString, isOpen;
    @Optional
    String nextDay;
    CharSequence[] rateArray;
    /**
     * stringList is the live list shown by the adapter and sent on submit. frontTimeList keeps the
     * times loaded at start and is created only in edit mode, which is the only path that calls
     * closeAlarm.
     */
    ArrayList<String> stringList, frontTimeList; // 根据此集合判断增加还是删除无效的闹钟
    DrugRemindAddAdapter adapter;
    /**
     * Any value other than -1 takes the edit path, including the default 0 used when the extra is
     * absent.
     */
    int id;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass()
                .getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_drug_remind_add);
        // init must run before initUI, which reads id, timeString, calendar and stringList.
        init(savedInstanceState);
        initUI();
        ActivityInfo.endTraceActivity(getClass()
                .getName());
    }


    private void init(Bundle savedInstanceState) {
        // A fresh start reads the reminder from the intent extras; a recreated activity restores
        // the same fields from the bundle instead.
        if (savedInstanceState == null) {
            id = getIntent().getIntExtra("id", 0);
            userId = getIntent().getStringExtra("userId");
            drugName = getIntent().getStringExtra("drugName");
            startDay = getIntent().getStringExtra("startDay");
            nextDay = getIntent().getStringExtra("nextDay");
            rate = getIntent().getStringExtra("rate");
            timeString = getIntent().getStringExtra("timeString");
            isOpen = getIntent().getStringExtra("isOpen");
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
        // calendar begins at the current moment, also when editing, so its time of day stays at
        // now until a picker changes it.
        calendar = Calendar.getInstance();
        rateArray = getResources().getTextArray(R.array.drug_remind_rate);
        stringList = new ArrayList<String>();
    }

    int noOfTimesCalled = 0;

    private void initUI() {
        drugNameText = BK.findById(this, R.id.drug_name);
        startDayText = BK.findById(this, R.id.drug_start_day);
        drugRate = BK.findById(this, R.id.drug_rate);
        listView = BK.findById(this, R.id.drug_add_list);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        findViewById(R.id.remind_add_day).setOnClickListener(this);
        findViewById(R.id.remind_add_time).setOnClickListener(this);
        findViewById(R.id.drug_rate_lay).setOnClickListener(this);

        drugNameText.setHint(R.string.health_data_remind_hint_1);

        String titleString;

        // Any id other than -1 fills the form from the loaded values and relabels submit for
        // modifying; otherwise today's date and the first rate are shown.
        if (id != -1)
        {
            frontTimeList = new ArrayList<String>();

            drugNameText.setText(drugName);
            startDayText.setText(startDay);
            drugRate.setText(rate + getString(R.string.drug_remind_title_12));
            // Splitting drops trailing empty strings, so a stored value like "08:00,20:00," yields
            // two entries. Both lists get the same entries, so later edits to stringList leave the
            // original slots intact for closeAlarm.
            String[] timeStrings = timeString.split(",");
            for (int i = 0; i < timeStrings.length; i++)
            {
                frontTimeList.add(timeStrings[i]);
                stringList.add(timeStrings[i]);
            }
            titleString = getString(R.string.drug_remind_title_11);
            submit.setText(R.string.health_data_modify);
        }else
        {
            startDayText.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
            // New reminders default to the first rate option.
            drugRate.setText(rateArray[0]);
            titleString = getString(R.string.drug_remind_title_10);
            submit.setText(R.string.add);
        }
        new HeaderView(this).setTitle(titleString);
        // The date dialog is created once, preset to the date held in calendar at this point.
        datePickerDialog = new DatePickerDialog(this, listener, getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
        adapter = new DrugRemindAddAdapter(this, stringList);
        listView.setAdapter(adapter);
    }

    private int getDate(int type)
    {
        return calendar.get(type);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume()
    {
        ActivityInfo.resumeActivity(getClass()
                .getName(), getClass()
                .getName());
        super.onResume();
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(getClass()
                .getName());
    }

    @Override
    protected void onPause()
    {
        ActivityInfo.pauseActivity(getClass()
                .getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener()
    {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
            // Only the date fields change and the hour and minute already in calendar remain;
            // submit compares this combined moment against yesterday.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();

        }
    };

    private void updateDate() {
        startDayText.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
    }

    private DatePickerDialog datePickerDialog;

    private void addDay() {
        datePickerDialog.show();
    }

    private void addTime() {

        // The field calendar is shared with the date listener and the start-day check in submit,
        // so the current time is read into a local calendar instead.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePicker = new TimePickerDialog(this, this, hour, minute, true);
        timePicker.setCanceledOnTouchOutside(false);
        timePicker.show();
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
        // Writes the picked time into the shared calendar, so the start-day check in submit also
        // uses the most recently picked time.
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String tmps = format(hours) + ":" + format(minutes);
        // Times are zero-padded HH:mm strings, so equal times compare equal and are added only
        // once; for example, 8:05 becomes "08:05".
        if (!stringList.contains(tmps))
            stringList.add(tmps);
        adapter.notifyDataSetChanged();
    }

    private String format(int x) {
        // Pads single-digit values: 7 gives "07", while 15 stays "15".
        String s = "" + x;
        if (s.length() == 1)
            s = "0" + s;
        return s;
    }

    private void drugRate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.drug_remind_title_8);
        builder.setItems(rateArray, this);
        builder.create().show();

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen entry in rateArray, and that entry is shown as it is.
        drugRate.setText(rateArray[which]);
    }


    private void submit() {

        String name = drugNameText.getText().toString();
        String day = startDayText.getText().toString();
        // Drops the last character of the rate label; openAlarm later parses what remains with
        // Integer.valueOf as a number of days.
        String rat = drugRate.getText().toString().substring(0, drugRate.length() - 1);

        Date date = new Date();
        // calendar2 is exactly 24 hours before now, so the start moment is rejected only if it
        // lies more than a day in the past.
        Calendar calendar2 = new GregorianCalendar();
        calendar2.setTime(date);
        calendar2.add(Calendar.DATE, -1);

        // Checks run in order and only the first failing one shows a message: past start, then
        // empty name, then no reminder times.
        if (calendar.before(calendar2)) {
            Toaster.show(DrugRemindAddActivity.this, R.string.tip_before_today);
        } else if (TextUtils.isEmpty(name)) {
            Toaster.show(DrugRemindAddActivity.this, R.string.drug_remind_title_9);
        } else if (stringList.size() < 1) {
            Toaster.show(DrugRemindAddActivity.this, R.string.drug_remind_title_13);
        } else {
            // Every time is followed by a comma, so 08:00 and 12:30 give "08:00,12:30,"; split in
            // openAlarm drops the trailing empty entry again.
            StringBuilder time = new StringBuilder();
            for (int i = 0; i < stringList.size(); i++) {
                time.append(stringList.get(i));
                time.append(",");
            }

            // The parameter order is fixed by sqlTask: id, user, name, start day, next day, rate,
            // times. The start day fills both day slots.
            new sqlTask().execute(
                    String.valueOf(id),
                    userId,
                    name,
                    day,
                    day,
                    rat,
                    time.toString());
        }
    }

    @Override
    public void onLoadFinish(String s) {}

    @SuppressLint("SimpleDateFormat")
    private void openAlarm(Alarm alarm)
    {
        String idString = String.valueOf(alarm.id);
        int id = alarm.id;
        String[] timeStrings = alarm.timeString.split(",");
        for (int i = 0; i < timeStrings.length; i++)
        {
            // Each slot's trigger is the start day joined with that HH:mm time, parsed in the
            // device's default time zone.
            String time = alarm.startDay + " " + timeStrings[i];
            Log.v("openAlarm - time", time);

            // Request codes join the alarm id text with the slot index, so id 12 and slot 3 give
            // 123.
            int notifId = Integer.valueOf(idString + i);
            Date date = null;

            // 用来将String串按照给定的格式转换成一个Date类型的串
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            try
            {
                date = formatter.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The receiver gets the slot details through extras, but extras play no part in
            // matching a PendingIntent; only action, component and request code identify it.
            Intent intent = new Intent(DrugRemindAddActivity.this, AlarmReceiver.class);
            intent.setAction("com.lanrelor.push.action.AlarmReciver");
            intent.putExtra("notif_id", notifId);
            intent.putExtra("id", id);
            intent.putExtra("time_pos", i);
            intent.putExtra("drug_name", alarm.drugName);
            intent.putExtra("drug_time", timeStrings[i]);
            intent.putExtra("user_id", alarm.userId);
            intent.putExtra("alarm_id", alarm.id);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing broadcast with the same
            // request code instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(DrugRemindAddActivity.this, notifId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // 首次提醒在设定时间后 10 秒，之后每隔 rate 天重复
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP
                    , date.getTime() + 10 * 1000
                    , 1 * 24 * 60 * 60 * 1000 * Integer.valueOf(alarm.rate)
                    , pendingIntent);
        }
    }

    private void closeAlarm(Alarm alarm) {
        // Rebuilds the request codes from frontTimeList, the slots present when the screen opened,
        // so alarms for times removed while editing are cancelled too. It must run before
        // openAlarm, which re-registers the current slots under the same codes.
        String idString = String.valueOf(alarm.id);
        for (int i = 0; i < frontTimeList.size(); i++)
        {
            Log.v("closeAlarm - i", "" + i);
            int notifId = Integer.valueOf(idString + i);
            Intent intent = new Intent(DrugRemindAddActivity.this, AlarmReceiver.class);
            intent.setAction("com.lanrelor.push.action.AlarmReciver");
            // With the same action, component and request code this matches the broadcast
            // registered by openAlarm, so cancel removes it even without extras.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(DrugRemindAddActivity.this, notifId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Dispatches by view id; clicks on any other view do nothing.
        if (v.getId() == R.id.remind_add_day)
            addDay();
        else if (v.getId() == R.id.remind_add_time)
            addTime();
        else if (v.getId() == R.id.drug_rate_lay)
            drugRate();
        else if (v.getId() == R.id.submit)
            submit();
    }

    /**
     * Runs the database write and the alarm scheduling off the UI thread, between the loading
     * indicator shown in onPreExecute and dismissed in onPostExecute.
     */
    class sqlTask extends AsyncTask<String, Void, ArrayList<Alarm>> {
        @Override
        protected void onPreExecute() {
            show();
        }

        @Override
        protected ArrayList<Alarm> doInBackground(String... params) {

            Alarm alarm = new Alarm();
            AlarmDBManager dbManager = new AlarmDBManager(DrugRemindAddActivity.this);
            // Edit path: alarms for the old times are cancelled first and re-registered only when
            // the stored switch value is "1", then the row is updated in place.
            if(Integer.valueOf(params[0]) != -1){

                alarm.id = Integer.valueOf(params[0]);
                alarm.userId = params[1];
                alarm.drugName = params[2];
                alarm.startDay = params[3];
                alarm.nextDay = params[4];
                alarm.rate = params[5];
                alarm.timeString = params[6];
                // isOpen comes from the activity field, not from params, so editing keeps the
                // reminder's switch state.
                alarm.isOpen = isOpen;
                // userFlag is computed from stringList, the same list that was packed into
                // params[6].
                alarm.userFlag = getTimeFlagString(params[3], stringList);

                closeAlarm(alarm);
                if ("1".equals(isOpen))
                    openAlarm(alarm);

                dbManager.updataAlarm(alarm.userId, alarm.id, alarm);
            }else {
                // Insert path: new reminders are always switched on.
                alarm.userId = params[1];
                alarm.drugName = params[2];
                alarm.startDay = params[3];
                alarm.nextDay = params[4];
                alarm.rate = params[5];
                alarm.timeString = params[6];
                alarm.isOpen = "1";
                alarm.userFlag = getTimeFlagString(params[3], stringList);

                dbManager.insertAlarm(alarm);
                // The database assigns the id, so the row just inserted is taken as the last one
                // returned for this user. openAlarm builds its request codes from that id.
                ArrayList<Alarm> list = dbManager.queryLotAlarm(params[1]);
                Alarm mAlarm = list.get(list.size() - 1);
                openAlarm(mAlarm);
                dbManager.updataAlarm(mAlarm.userId, mAlarm.id, mAlarm);
            }
            dbManager.close();
            // The result is not used; onPostExecute only closes the screen.
            return null;
        }


        @SuppressLint("SimpleDateFormat")
        private String getTimeFlagString(String startDay, ArrayList<String> stringList) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < stringList.size(); i ++)
            {
                Date date = null;
                //创建一个格式化日期对象
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try
                {
                    Log.v("day", startDay + " " + stringList.get(i));
                    date = sdf.parse(startDay + " " + stringList.get(i));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (date.after(new Date()))
                {
                    stringBuilder.append("1");
                }else
                {
                    stringBuilder.append("0");
                }
                stringBuilder.append(",");
            }
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(ArrayList<Alarm> objects) {
            dismiss(null);
            // Result code 1001 is set on every completion of the task before the screen finishes.
            setResult(1001);
            finish();
        }
    }

}

/*
 * Lists the medication reminders saved for the user name in preferences, loading them from the
 * alarm database on a background task, and schedules or cancels their AlarmManager broadcasts. An
 * "id" extra names one alarm for the adapter to mark. Bus events that toggle an alarm reschedule
 * it and then save it. A long press deletes an alarm after confirmation by cancelling its
 * broadcasts, removing its row and dropping it from the list. Result code 1001 from the edit
 * screen reloads the list.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.DialogHelper;
import com.lanrelor.rubik.healthrecords.adapter.DrugRemindAdapter;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;
import com.lanrelor.rubik.healthrecords.model.CheckAddModel;
import com.lanrelor.rubik.healthrecords.push.AlarmReceiver;
import com.pelvofen.utils.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 药物提醒界面
 */
@Instrumented
public class DrugRemindActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    TextView empty;
    ProgressBar progressBar;
    Button submit;
    ListView listView;
    DrugRemindAdapter adapter;
    /**
     * The same list object the adapter shows, so removing from it and calling notifyDataSetChanged
     * updates the view.
     */
    ArrayList<Alarm> alarmList;
    SharedPreferences sp;
    String userId;
    /**
     * Alarm id the adapter is told to mark; -1 when none is given.
     */
    int targetId;

    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_drugremind);
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.health_data_remind_title);
        requestList();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }


    private void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            // The marked alarm comes from the launching intent only on a fresh start; -1 when the
            // extra is absent.
            targetId = getIntent().getIntExtra("id", -1);
        } else {
            BI.restoreInstanceState(this, savedInstanceState);
        }
        empty = BK.findById(this, android.R.id.empty);
        progressBar = BK.findById(this, R.id.progress);
        submit = BK.findById(this, R.id.submit);
        listView = BK.findById(this, R.id.drug_remind_list);
        sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
        // Runs after the restore, so the stored user name replaces any restored userId, or becomes
        // "" if none is stored.
        userId = sp.getString("userName", "");

        submit.setText(R.string.add);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, DrugRemindActivity.class);
                submit();
            }
        });

    }

    private void requestList() {
        // The query runs off the main thread; each completed load replaces the adapter.
        new sqlTask().execute(userId);
    }


    /**
     * Loads the user's alarms with a short-lived AlarmDBManager, then binds a fresh adapter and
     * the click listeners on the main thread.
     */
    class sqlTask extends AsyncTask<String, Void, ArrayList<Alarm>> {

        @Override
        protected void onPreExecute() {
            ViewUtils.setGone(progressBar, false);
        }

        @Override
        protected ArrayList<Alarm> doInBackground(String... s) {
            AlarmDBManager manager = new AlarmDBManager(DrugRemindActivity.this);
            ArrayList<Alarm> list = manager.queryLotAlarm(s[0]);
            manager.close();
            return list;
        }


        @Override
        protected void onPostExecute(ArrayList<Alarm> result) {
            ViewUtils.setGone(progressBar, true);
            alarmList = result;
            showEmpty();
            adapter = new DrugRemindAdapter(DrugRemindActivity.this, alarmList);
            // Passes the current target so the adapter can mark that alarm after every reload.
            adapter.setTargetId(targetId);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(DrugRemindActivity.this);
            listView.setOnItemLongClickListener(DrugRemindActivity.this);
        }

    }


    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        // Register for bus events while visible.
        BusProvider.getInstance().register(this);
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }


    private void submit() {
        Intent i = new Intent(this, DrugRemindAddActivity.class);
        // Sends -1 as the id, unlike onItemClick, which sends an existing alarm's id under the
        // same request code.
        i.putExtra("id", -1);
        i.putExtra("userId", userId);
        startActivityForResult(i, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; only result code 1001 reloads from the database.
        if (resultCode == 1001) {
            requestList();
        }
    }

    public void onLoadFinish(ArrayList<CheckAddModel> checkList) {

    }

    @Subscribe
    public void onAlarmHappened(int position) {
        // Scrolls to the posted position only once a loaded list holds at least that many entries.
        if (alarmList.size() >= position)
            listView.setSelection(position);
    }

    @Subscribe
    public void onAlarmStatusChange(Alarm alarm) {
        // An isOpen of "0" cancels the broadcasts, and any other value schedules them. The alarm
        // is saved in both cases, so the userFlag openAlarm sets is stored.
        if ("0".equals(alarm.isOpen)) {
            closeAlarm(alarm);
        } else {
            openAlarm(alarm);
        }
        updataAlarmDB(alarm);

    }

    @SuppressLint("SimpleDateFormat")
    private void openAlarm(Alarm alarm) {
        StringBuilder sb = new StringBuilder();

        int id = alarm.id;
        String notifid = String.valueOf(alarm.id);
        // timeString holds comma-separated times of day. Each one is joined to startDay and parsed
        // with the "yyyy-MM-dd HH:mm" pattern.
        String[] timeArr = alarm.timeString.split(",");
        for (int i = 0; i < timeArr.length; i++) {
            String time = alarm.startDay + " " + timeArr[i];
            Log.v("time", time);
            // Request code built by joining the decimal digits of id and index, e.g. id 12 with
            // index 3 gives "123", so 123. closeAlarm must build the same number.
            int notifID = Integer.valueOf(notifid + i);
            Log.v("notifID", "" + notifID);

            Date date = null;
            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                date = fm.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparseable time counts as past, with flag "0," and no alarm scheduled.
                sb.append("0,");
                continue;
            }

            //判断时间是否过了，过了置为0,没有过置为1
            if (date.after(new Date())) {
                sb.append("1");
            } else {
                sb.append("0");
            }
            //每次处理之后拼接一个,号
            sb.append(",");


            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.setAction("com.lanrelor.push.action.AlarmReciver");
            intent.putExtra("notif_id", notifID);
            intent.putExtra("id", id);
            intent.putExtra("time_pos", i);
            intent.putExtra("drug_name", alarm.drugName);
            intent.putExtra("drug_time", timeArr[i]);
            intent.putExtra("user_id", alarm.userId);
            intent.putExtra("alarm_id", alarm.id);


            // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and refreshes its
            // extras with this alarm's details.
            PendingIntent sender = PendingIntent.getBroadcast(this, notifID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Schedule the alarm!
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Both calls use the same PendingIntent, so AlarmManager replaces this one-shot alarm
            // with the repeating one below. That alarm first fires 10 s after the parsed time and
            // repeats every rate days, e.g. rate "2" gives 172800000 ms.
            am.set(AlarmManager.RTC_WAKEUP, date.getTime(), sender);
            am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime() + 10000, 86400000L * Integer.valueOf(alarm.rate), sender);

        }
        alarm.userFlag = sb.toString();
    }


    private void closeAlarm(Alarm alarm) {
        String notifid = String.valueOf(alarm.id);
        String[] timeArr = alarm.timeString.split(",");
        for (int i = 0; i < timeArr.length; i++) {
            // Must equal the request code openAlarm used for this time slot. Intent matching
            // ignores extras, so this intent only needs the same component and action.
            int notifID = Integer.valueOf(notifid + i);

            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.setAction("com.lanrelor.push.action.AlarmReciver");

            PendingIntent sender = PendingIntent.getBroadcast(this, notifID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // And cancel the alarm.
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            am.cancel(sender);
        }
    }


    private void updataAlarmDB(Alarm alarm) {
        AlarmDBManager manager = new AlarmDBManager(this);
        // Persists the whole alarm, including isOpen and userFlag, keyed by its own userId and id.
        manager.updataAlarm(alarm.userId, alarm.id, alarm);
        manager.close();
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Opening an entry clears the mark and redraws the rows before the edit screen starts.
        adapter.setTargetId(-1);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(this, DrugRemindAddActivity.class);
        // Copies every editable field into the extras, and uses the same request code 1000 as
        // adding, so onActivityResult treats both alike.
        intent.putExtra("id", adapter.getItem(position).id);
        intent.putExtra("userId", adapter.getItem(position).userId);
        intent.putExtra("drugName", adapter.getItem(position).drugName);
        intent.putExtra("startDay", adapter.getItem(position).startDay);
        intent.putExtra("nextDay", adapter.getItem(position).nextDay);
        intent.putExtra("rate", adapter.getItem(position).rate);
        intent.putExtra("timeString", adapter.getItem(position).timeString);
        intent.putExtra("isOpen", adapter.getItem(position).isOpen);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-marks the alarm named by the new intent; this needs the adapter from a finished load.
        targetId = intent.getIntExtra("id", -1);
        adapter.setTargetId(targetId);
        adapter.notifyDataSetChanged();


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDelDialog(this, true, position);
        // Returning true consumes the long press, so the item-click edit screen does not also
        // open.
        return true;
    }


    public void showDelDialog(Activity activity, boolean isGoing, final int position) {
        DialogHelper.titleDialog(activity, R.string.dlg_delete_alarm,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion happens only when the dialog's listener fires.
                        onItemDelete(position);
                    }
                }).show();
    }

    private void onItemDelete(int position) {
        Alarm alarm = alarmList.get(position);
        // Broadcasts are cancelled before the row is deleted, while the alarm's id and timeString
        // are still at hand.
        closeAlarm(alarm);
        AlarmDBManager manager = new AlarmDBManager(this);
        // Deletes using the activity's userId rather than the alarm's own userId.
        manager.deleteLotAlarm(userId, alarm.id);
        manager.close();
        alarmList.remove(position);
        adapter.notifyDataSetChanged();
        showEmpty();
    }

    private void showEmpty() {
        // Shows the no-data text when the list is empty and hides it otherwise; it is called after
        // each load and each delete.
        if (alarmList.size() < 1) {
            ViewUtils.setGone(empty, false);
            empty.setText(R.string.health_data_remind_no_data);
        } else {
            ViewUtils.setGone(empty, true);
        }
    }

}

/*
 * Checks the drug reminder screens. Saving a reminder stores it in the phone's alarm database and
 * schedules a repeating AlarmManager alarm aimed at AlarmReceiver. The list shows the reminder
 * once the add screen's result is handed back. openAdd, fill and save run in that order: openAdd
 * keeps the request intent in toAdd, fill sets name, day and time through the real dialogs, and
 * save submits and returns the scheduled alarm. The alarm is fired by calling
 * AlarmReceiver.onReceive directly with its saved intent, and notifications are counted through
 * the shadow NotificationManager.
 */
package com.lanrelor.rubik.healthrecords.activity;

import static com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivityTest.openFromRecords;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.lanrelor.rubik.healthrecords.db.AlarmDBManager;
import com.lanrelor.rubik.healthrecords.push.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.HospitalServer;
import zj.health.patient.TestServer;

/** Drug reminders: a reminder saved with its times is kept on the phone and raises the alarm at its time. */
@RunWith(RobolectricTestRunner.class)
public class DrugRemindActivityTest {

    private HospitalServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start(RuntimeEnvironment.getApplication());
        // Gives every MediaPlayer data source default media info, so code that plays a sound is
        // not stopped by Robolectric's shadow, which wants info registered for each source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Set by openAdd and read by the first test to answer that same request.
     */
    private Intent toAdd;

    private DrugRemindAddActivity openAdd(DrugRemindActivity main) throws Exception {
        main.findViewById(R.id.submit).performClick();
        // On the reminder list, submit is the add button, and it starts the add screen for a
        // result.
        toAdd = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DrugRemindAddActivity.class, toAdd).setup().get();
    }

    /** Names the drug and picks the day (days from today) and the time in their dialogs. */
    private static void fill(DrugRemindAddActivity add, int days, int hour, int minute) {
        ((EditText) add.findViewById(R.id.drug_name)).setText("阿莫西林胶囊");
        add.findViewById(R.id.remind_add_day).performClick();
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // days may be zero or negative; Calendar.add rolls over month and year ends, so -3 on the
        // 2nd lands in the previous month.
        c.add(Calendar.DATE, days);
        day.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after each dialog lets its posted callback update the screen before the next
        // dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.remind_add_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a reminder for the day (days from today) at the time; returns the scheduled alarm. */
    private ShadowAlarmManager.ScheduledAlarm save(DrugRemindAddActivity add, int days, int hour, int minute) throws Exception {
        fill(add, days, hour, minute);
        add.findViewById(R.id.submit).performClick();
        // The screen finishes only when the save went through.
        TestServer.waitFor(() -> add.isFinishing());
        AlarmManager alarms = (AlarmManager) add.getSystemService(Context.ALARM_SERVICE);
        // Reads the alarm that the submit set, from the shadow AlarmManager.
        return shadowOf(alarms).getNextScheduledAlarm();
    }

    private static Intent firing(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The broadcast intent wrapped by the alarm's PendingIntent, that is, what would arrive
        // when the alarm goes off.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private int notifications() {
        // Counts every notification posted so far in the application.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications().size();
    }

    @Test
    public void aSavedReminderIsListedAndRaisesTheAlarmAtItsTime() throws Exception {
        final DrugRemindActivity main = openFromRecords(server, R.id.record_item_6_layout, DrugRemindActivity.class);
        final ListView list = main.findViewById(R.id.drug_remind_list);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // The list starts empty, since reminders are kept on the phone and the server holds none.
        assertEquals(0, list.getCount());

        DrugRemindAddActivity add = openAdd(main);
        ShadowAlarmManager.ScheduledAlarm alarm = save(add, 1, 8, 30);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(at.getTime());
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(day + " 08:30").getTime();
        // The expected trigger is tomorrow at 08:30 in the default time zone plus 10 000 ms, so a
        // day at 08:30:00.000 gives 08:30:10. The alarm then repeats every 86 400 000 ms, which is
        // one day.
        assertEquals(time + 10 * 1000, alarm.getTriggerAtMs());
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Intent fire = firing(alarm);
        assertEquals(AlarmReceiver.class.getName(), fire.getComponent().getClassName());

        // Passes on whatever result code the add screen set, so the list reloads from the
        // database.
        shadowOf(main).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        TestServer.waitFor(() -> list.getCount() == 1);
        assertEquals("阿莫西林胶囊", ((Alarm) list.getItemAtPosition(0)).drugName);
        // Times are kept as a comma-terminated list, so a single time ends with one comma.
        assertEquals("08:30,", ((Alarm) list.getItemAtPosition(0)).timeString);

        // Fired by hand, the receiver posts a notification titled with the time and naming the
        // drug.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fire);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("08:30了", shadowOf(n).getContentTitle().toString());
        assertEquals("请及时使用药物：阿莫西林胶囊", shadowOf(n).getContentText().toString());
    }

    @Test
    public void aTimeAlreadyPastIsSkippedOnceThenRaised() throws Exception {
        DrugRemindActivity main = openFromRecords(server, R.id.record_item_6_layout, DrugRemindActivity.class);
        // Today at 00:00 has always passed by the time the save runs.
        Intent fire = firing(save(openAdd(main), 0, 0, 0));
        AlarmDBManager db = new AlarmDBManager(main);
        // The stored flag for that time is 0. With it, the receiver's first call posts nothing and
        // its second posts one.
        assertEquals("0,", db.queryLotAlarm("").get(0).userFlag);
        // Closes the database helper the test opened itself.
        db.close();

        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fire);
        assertEquals(0, notifications());
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fire);
        assertEquals(1, notifications());
    }

    @Test
    public void aReminderNeedsANameAndATime() throws Exception {
        DrugRemindActivity main = openFromRecords(server, R.id.record_item_6_layout, DrugRemindActivity.class);
        DrugRemindAddActivity add = openAdd(main);
        add.findViewById(R.id.submit).performClick();
        // With no name the first tip shows; with a name but no time picked, the second tip shows
        // and the screen stays open.
        assertEquals(add.getString(R.string.drug_remind_title_9), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.drug_name)).setText("阿莫西林胶囊");
        add.findViewById(R.id.submit).performClick();
        assertEquals(add.getString(R.string.drug_remind_title_13), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void aStartDayBeforeTodayIsRefusedAfterATimeIsAdded() throws Exception {
        DrugRemindActivity main = openFromRecords(server, R.id.record_item_6_layout, DrugRemindActivity.class);
        DrugRemindAddActivity add = openAdd(main);
        // The start day is three days back, with a valid time already added.
        fill(add, -3, 8, 30);
        add.findViewById(R.id.submit).performClick();
        assertEquals(add.getString(R.string.tip_before_today), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        AlarmDBManager db = new AlarmDBManager(main);
        // The refused reminder was never written to the alarm database.
        assertEquals(0, db.queryLotAlarm("").size());
        db.close();
    }
}
